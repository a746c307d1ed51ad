/*
 * Gives a ViewModelProvider a way to build StartViewModel with the start router and settings
 * interactor.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.start.StartContract
import net.garvedex.radiotape.presentation.start.StartViewModel

class StartFactory(
    private val router: StartContract.Router,
    private val settingsInteractor: SettingsInteractor
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a StartViewModel for any modelClass through an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            StartViewModel(router, settingsInteractor) as T
}
