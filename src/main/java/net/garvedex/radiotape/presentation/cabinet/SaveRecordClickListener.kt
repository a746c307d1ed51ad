/*
 * Click handler for the save-record dialog that copies the finished recording into the records
 * directory under the name the user typed, then closes the dialog.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.pipeline.record.RecordFinished
import net.garvedex.radiotape.utils.recordsDirectory

import java.io.File
import java.util.UUID

internal class SaveRecordClickListener(private val activity: MainActivity,
                                       private val etFileName: EditText,
                                       private val state: RecordFinished,
                                       private val dialog: AlertDialog)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // A blank name does nothing and leaves the dialog open.
        if (etFileName.text.toString().isNotBlank()) {
            var fileName = etFileName.text.toString()
            // The check ignores case, so "Show.MP3" is kept as it is and "show" becomes
            // "show.mp3".
            if (!fileName.endsWith(".mp3", true)) {
                fileName += ".mp3"
            }
            // Runs on the UI context with activity.jobs as parent. The file copy runs in async off
            // the UI context and is awaited before the dialog is dismissed.
            launch(UI, parent = activity.jobs) {
                async {
                    var newRecord = File(recordsDirectory, fileName)
                    if (newRecord.exists()) {
                        // keep the existing record and save this one under a unique name
                        val suffix = UUID.randomUUID().toString()
                        // Drops the last four characters, which are the extension, then appends an
                        // underscore, a random UUID and ".mp3". For example, "show.MP3" becomes
                        // "show_<uuid>.mp3".
                        newRecord = File(recordsDirectory, fileName.removeRange(fileName.length - 4, fileName.length) + "_$suffix" + ".mp3")
                    }
                    // Copies from the recorder's file path with overwrite allowed, and the source
                    // file stays where it is.
                    File(state.filePath).copyTo(newRecord, true)
                }.await()
                dialog.dismiss()
            }
        }
    }
}
