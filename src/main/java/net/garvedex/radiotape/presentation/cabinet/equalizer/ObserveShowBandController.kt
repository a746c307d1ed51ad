/*
 * Refreshes the fragment's band adapter on the UI dispatcher with each band list the view model
 * publishes, until the subscription closes.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

internal suspend fun CoroutineScope.observeShowBandController(fragment: EqualizerFragment) {
    val channel = fragment.viewModel.showBandController.openSubscription()
    try {
        for (list in channel) {
            launch(UI) {
                fragment.adapter.setBandLevels(fragment.viewModel.getLowerBandLevel(), fragment.viewModel.getUpperBandLevel())
                fragment.adapter.setData(list)
            }
        }
    } finally {
        // Releases the subscription on normal end, cancellation or failure.
        channel.cancel()
    }
}
