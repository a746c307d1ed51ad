/*
 * Click handler that asks for the given runtime permissions through RxPermissions and then closes
 * the dialog. RxPermissions emits true only when every requested permission is granted, and only
 * in that case is the activity's view model told to start recording.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.support.v7.app.AlertDialog
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions

internal class HandleRequestPermissionClickListener(private val activity: MainActivity,
                                                    private val rxPermissions: RxPermissions,
                                                    private val permissions: Array<String>,
                                                    private val dialog: AlertDialog)
    : View.OnClickListener {
    override fun onClick(v: View) {
        rxPermissions.request(*permissions)
                .subscribe { permissionGranted ->
                    if (permissionGranted) {
                        //start recording
                        activity.viewModel.startRecording()
                    }
                }
        // Dismissal does not wait for the permission answer, and the subscription above still
        // reacts once the user decides.
        dialog.dismiss()
    }
}
