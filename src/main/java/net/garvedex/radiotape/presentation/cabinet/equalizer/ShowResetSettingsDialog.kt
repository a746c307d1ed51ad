package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.support.v7.app.AlertDialog
import net.garvedex.radiotape.R

private fun showResetSettingsDialog(fragment: EqualizerFragment) {
    // Any earlier dialog is dismissed before the reference is replaced, so only the newest stays
    // shown and no hidden window is left attached.
    fragment.alertDialog?.dismiss()
    fragment.alertDialog = AlertDialog
            .Builder(fragment.context!!, R.style.AppDialog)
            .setTitle(R.string.equalizer)
            .setMessage(R.string.equalizer_reset_msg)
            .setNegativeButton(R.string.cancel) { di, _ -> di.cancel() }
            .setPositiveButton(R.string.confirm) { di, _ ->
                fragment.viewModel.resetSettings()
                di.dismiss()
            }
            .show()
}
