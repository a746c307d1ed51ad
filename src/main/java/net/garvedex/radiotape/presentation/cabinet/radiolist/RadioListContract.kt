/*
 * Defines the contract between the radio-list screen, its view model and its router. The view
 * model publishes the station list and keyboard-hide requests through conflated channels, where a
 * reader sees only the latest value. Single-station changes come through updateStation(); each is
 * tagged with an UpdateEvent and carries the station together with its list position.
 */
package net.garvedex.radiotape.presentation.cabinet.radiolist

import android.databinding.ObservableBoolean

import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ConflatedChannel

import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState
import net.garvedex.radiotape.presentation.common.BaseVM

interface RadioListContract {
    interface ViewModel: BaseVM {
        val onItemsNotFoundEvent: ObservableBoolean
        val radioList: ConflatedChannel<List<RadioStationState>>
        fun updateStation(): Channel<Pair<RadioListContract.UpdateEvent, Pair<RadioStationState, Int>>>
        val hideKeyboard: ConflatedChannel<Boolean>
        fun openStation(station: RadioStationState, position: Int)
        fun playStation(station: RadioStationState, position: Int)
        fun pauseStation(station: RadioStationState, position: Int)
        fun onAddFavoriteClick(station: RadioStationState, position: Int)
        fun getStations()
        fun search(newText: String?)
    }

    interface Router {
        fun navigateToRadioPlayer()
    }

    /**
     * Tags an updateStation() event as either a favorite change or a playback change.
     */
    enum class UpdateEvent {
        FAVORITE, PLAYBACK
    }
}
