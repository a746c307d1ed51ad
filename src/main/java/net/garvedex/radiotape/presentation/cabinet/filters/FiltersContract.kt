/*
 * Declares the contract between the filters screen and its view model. The view model exposes a
 * data-bound progress flag, conflated channels for the genre and country lists, and broadcast
 * channels for expand state. A conflated broadcast channel signals that the dialog should close,
 * and the router gets a single close callback.
 */
package net.garvedex.radiotape.presentation.cabinet.filters

import android.databinding.ObservableBoolean

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedChannel

import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.presentation.common.BaseVM

interface FiltersContract {

    interface ViewModel : BaseVM {
        fun save()
        val progressVisibility: ObservableBoolean
        var closeDialogChannel: ConflatedBroadcastChannel<Any?>
        val genresChannel: ConflatedChannel<List<Genre>>
        val countryChannel: ConflatedChannel<List<Country>>
        val expandGenreList: BroadcastChannel<Boolean>
        val expandCountryList: BroadcastChannel<Boolean>
        /**
         * Each expand flag has a channel to read from and a method of the same name that pushes a
         * value.
         */
        fun expandGenreList(isExpanded: Boolean)
        fun expandCountryList(isExpanded: Boolean)
        fun saveFilters()
        fun hasCheckedItems(): Boolean
        fun onCloseDialog()
        fun onFiltersFragmentClose()
    }

    interface Router {
        fun onFiltersFragmentClose()
    }

}
