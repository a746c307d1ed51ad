/*
 * Pairs the start screen's navigation interface with its view model's user-event callbacks.
 */
package net.garvedex.radiotape.presentation.start

import net.garvedex.radiotape.presentation.common.BaseVM

class StartContract {
    interface Router {
        fun openMainScreen()
    }

    interface ViewModel : BaseVM {
        fun onFiltersSaved()
        fun onNextClicked()
    }
}
