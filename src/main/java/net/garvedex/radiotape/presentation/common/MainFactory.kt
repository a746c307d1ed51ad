/*
 * Supplies MainViewModel to a ViewModelProvider. It keeps the router, billing, player, station,
 * settings, record and filter dependencies it was built with and passes them on at creation time.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.record.RecordInteractor
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.MainContract
import net.garvedex.radiotape.presentation.cabinet.MainViewModel
import net.garvedex.radiotape.presentation.cabinet.paywall.BillingManager

/**
 * A ConflatedBroadcastChannel keeps only its latest value, so a view model reading it sees the
 * last filter change rather than every one.
 */
class MainFactory(
    private val router: MainContract.Router,
    private val billingManager: BillingManager,
    private val playerActionsInteractor: PlayerActionsInteractor,
    private val stationsInteractor: StationsInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val recordInteractor: RecordInteractor,
    private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>,
    private val filtersInteractor: FiltersInteractor
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass: every request yields a MainViewModel behind an unchecked cast, so asking
     * for another type fails only where the result is used as that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainViewModel(router, billingManager, playerActionsInteractor, stationsInteractor, settingsInteractor, recordInteractor, filtersChangeEvent, filtersInteractor) as T
}
