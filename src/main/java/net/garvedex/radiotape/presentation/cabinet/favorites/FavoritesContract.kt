/*
 * Declares the favorites screen contract, reusing the radio list view model and router and adding
 * a back action to each.
 */
package net.garvedex.radiotape.presentation.cabinet.favorites

import kotlinx.coroutines.experimental.channels.Channel
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract

interface FavoritesContract {
    enum class UpdateEvent {
        FAVORITE
    }

    interface ViewModel: RadioListContract.ViewModel {
        /**
         * The view model hands out a channel that carries stations as they are updated.
         */
        fun onStationUpdated(): Channel<RadioStationDB>
        fun goBack()
    }

    interface Router: RadioListContract.Router {
        fun goBack()
    }
}
