/*
 * Shows a list of presets in a dialog; tapping a row passes its position to the fragment's view
 * model.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.support.v7.app.AlertDialog
import android.widget.ArrayAdapter
import net.garvedex.radiotape.R

internal class EqualizerPresetListDialog(private val fragment: EqualizerFragment,
                                         private val simpleAdapter: ArrayAdapter<*>) {

    fun show() {
        // Hides any dialog the fragment already holds before its reference is replaced by the new
        // one.
        fragment.alertDialog?.hide()
        fragment.alertDialog = AlertDialog.Builder(fragment.context!!, R.style.AppDialog)
            .setAdapter(simpleAdapter) { _, which -> fragment.viewModel.selectPreset(which, true, true) }
            .show()
    }
}
