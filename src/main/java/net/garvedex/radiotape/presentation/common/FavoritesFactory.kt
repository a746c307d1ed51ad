/*
 * Supplies FavoritesViewModel instances for a ViewModelProvider, passing along the interactors,
 * router and filter-change channel it was given.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract
import net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesViewModel

class FavoritesFactory(
    private val stationsInteractor: StationsInteractor,
    private val playerActionsInteractor: PlayerActionsInteractor,
    private val filtersInteractor: FiltersInteractor,
    private val router: FavoritesContract.Router,
    private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>
): ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and casts unchecked, so use it only for FavoritesViewModel. Each created
     * view model receives the same channel instance; being conflated, it hands new subscribers
     * only its latest value.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = FavoritesViewModel(
        stationsInteractor,
        playerActionsInteractor,
        filtersInteractor,
        router,
        filtersChangeEvent
    ) as T
}
