/*
 * Builds RadioPlayerViewModel for a ViewModelProvider from a router and two
 * PlayerActionsInteractor references supplied at construction.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerContract
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerViewModel

class RadioPlayerFactory(
    private val router: RadioPlayerContract.Router,
    private val playerActionsInteractor: PlayerActionsInteractor,
    private val actionsInteractor: PlayerActionsInteractor
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Both interactors share one type, so only position tells them apart: they reach
     * RadioPlayerViewModel in the order declared here, whatever modelClass is.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            RadioPlayerViewModel(router, playerActionsInteractor, actionsInteractor) as T

}
