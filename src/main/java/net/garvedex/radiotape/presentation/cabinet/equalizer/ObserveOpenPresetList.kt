/*
 * Opens a preset dialog on the UI dispatcher for each preset list that the fragment's view model
 * publishes.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.widget.ArrayAdapter
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R

internal suspend fun CoroutineScope.observeOpenPresetList(fragment: EqualizerFragment) {
    val channel = fragment.viewModel.openPresetList.openSubscription()
    try {
        for (list in channel) {
            val adapter = ArrayAdapter(fragment.context!!, R.layout.item_preset, R.id.preset_title, list)
            launch(UI) { EqualizerPresetListDialog(fragment, adapter).show() }
        }
    } finally {
        // Runs even when the loop is cancelled or throws, so the subscription is released in every
        // case.
        channel.cancel()
    }
}
