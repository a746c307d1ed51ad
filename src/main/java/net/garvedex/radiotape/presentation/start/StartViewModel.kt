/*
 * Handles the start screen's next button by clearing the first-launch flag and then navigating to
 * the main screen; the other callbacks do nothing.
 */
package net.garvedex.radiotape.presentation.start

import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.common.BaseViewModel

class StartViewModel(
        private val router: StartContract.Router,
        private val settingsInteractor: SettingsInteractor
) : BaseViewModel(), StartContract.ViewModel {
    override fun bound() {}

    override fun onFiltersSaved() {}

    override fun onNextClicked() {
        // Parenting the coroutine to jobs lets cancelling that job cancel this work.
        launch(parent = jobs) {
            settingsInteractor.disableFirstLaunchState()
            router.openMainScreen()
        }
    }
}
