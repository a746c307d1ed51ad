/*
 * Creates RadioListViewModel for a ViewModelProvider, forwarding the station, player-action and
 * filter interactors, the router and the filter-change channel it received.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListViewModel

/**
 * Every create call hands these same instances to a new view model.
 */
class RadioListFactory(
    private val stationsInteractor: StationsInteractor,
    private val playerActionsInteractor: PlayerActionsInteractor,
    private val filtersInteractor: FiltersInteractor,
    private val router: RadioListContract.Router,
    private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always builds a new RadioListViewModel regardless of modelClass, casting it unchecked to T,
     * with arguments passed in constructor order.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            RadioListViewModel(stationsInteractor, playerActionsInteractor, filtersInteractor, router, filtersChangeEvent) as T

}
