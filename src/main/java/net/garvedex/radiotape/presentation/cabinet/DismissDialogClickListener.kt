/*
 * Click handler that closes the given alert dialog whenever its view is tapped.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.support.v7.app.AlertDialog
import android.view.View

internal class DismissDialogClickListener(private val dialog: AlertDialog)
    : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
