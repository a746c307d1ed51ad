/*
 * Declares what a view model for the added-filters screen must offer: channels that push genre and
 * country lists, back-navigation and dialog signals to the view, an observable progress flag, and
 * actions for loading, adding and deleting items.
 */
package net.garvedex.radiotape.presentation.cabinet.added_filters

import android.databinding.ObservableBoolean
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.presentation.common.BaseVM

class AddedFiltersContract {

    interface ViewModel : BaseVM {

        val genresChannel: BroadcastChannel<List<Filtrable>>
        val countryChannel: BroadcastChannel<List<Filtrable>>
        /**
         * Conflated, so a subscriber that joins late still gets the most recent back signal.
         */
        val goBackChannel: ConflatedBroadcastChannel<Boolean>
        val progressVisibility: ObservableBoolean
        val showFiltersDialog: BroadcastChannel<Boolean>

        fun loadData()
        fun goBack()
        fun onAddButtonClicked()
        fun onItemDeleted(item: Filtrable)
        fun hasCheckedItems(): Boolean
    }
}
