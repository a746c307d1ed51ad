/*
 * Turns each signal on the view model's reset-dialog channel into a confirmation dialog, where OK
 * calls resetSettings and Cancel only closes the dialog.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.app.AlertDialog
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R

internal suspend fun CoroutineScope.observeShowResetSettingsDialog(fragment: EqualizerFragment) {
    // consumeEach suspends until the subscription is closed, so the calling coroutine stays busy
    // for as long as the channel lives.
    fragment.viewModel.showResetSettingsDialog.openSubscription().consumeEach {
        // The dialog is built in a new coroutine on the UI context, because Android views must be
        // created on the main thread.
        launch(UI) {
            AlertDialog.Builder(fragment.context).apply {
                setMessage(R.string.dialog_msg_reset)
                setPositiveButton(R.string.ok, { _, _ -> fragment.viewModel.resetSettings() })
                setNegativeButton(R.string.cancel, { _, _ -> })
            }.show()
        }
    }
}
