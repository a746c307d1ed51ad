/*
 * Records an internet radio stream into a file in the app's files directory and reports the
 * outcome through RecordInteractor as RecordStarted, RecordFinished with the elapsed time and file
 * path, or RecordError. A start intent sets isRecording and runs startRecording on
 * recordingContext, which copies the stream byte by byte through the shared fileOutputStream
 * field. A stop intent launches stopRecording and then trimToRealDuration. Clearing
 * fileOutputStream to null is what makes the copy loop close its input and break. The trim derives
 * a byte limit from the elapsed time and the file's bitrate, keeps only that many bytes, and then
 * stops the service.
 */
package net.garvedex.radiotape.presentation.service

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.newSingleThreadContext

import net.garvedex.radiotape.TEMP_FILE_NAME
import net.garvedex.radiotape.data.pipeline.record.RecordError
import net.garvedex.radiotape.data.pipeline.record.RecordFinished
import net.garvedex.radiotape.data.pipeline.record.RecordStarted
import net.garvedex.radiotape.domain.record.RecordInteractor
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.common.BaseService
import net.garvedex.radiotape.utils.logError

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class RecorderService : BaseService() {

    companion object {
        private const val EXTRA_ACTION = "action"
        private const val RECORDING_START = "recordingStart"
        private const val RECORDING_STOP = "recordingStop"
        private const val EXTRA_RADIO_URL = "radioUrl"

        /**
         * radioUrl may be null; startRecording receives it through getStringExtra.
         */
        fun newStartRecordingIntent(context: Context, radioUrl: String?): Intent =
                Intent(context, RecorderService::class.java)
                        .putExtra(EXTRA_ACTION, RECORDING_START)
                        .putExtra(EXTRA_RADIO_URL, radioUrl)

        fun newStopRecordingIntent(context: Context): Intent =
                Intent(context, RecorderService::class.java)
                        .putExtra(EXTRA_ACTION, RECORDING_STOP)
    }

    /**
     * The module adds no bindings of its own; both interactors below are resolved lazily by the
     * instance() delegates.
     */
    override fun diModule() = Kodein.Module("RecorderService") {}

    private val settingsInteractor: SettingsInteractor by instance()
    private val recordInteractor: RecordInteractor by instance()

    /**
     * This field is shared between the recording thread and stopRecording. Null means nothing is
     * being written, and the copy loop checks it before every byte.
     */
    private var fileOutputStream: FileOutputStream? = null
    /**
     * Only onStartCommand reads or sets this flag, so a second start or stop in a row is ignored.
     */
    private var isRecording: Boolean = false
    private var startTime: Long = 0
    private var job: Deferred<Unit>? = null
    // The stream is read with blocking calls: on its own thread, not in the shared pool (one thread on
    // two cores), which the app's other coroutines need meanwhile.
    private val recordingContext = newSingleThreadContext("RecorderService")

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unrecognised action matches no branch and reaches the final return.
        when (intent?.getStringExtra(EXTRA_ACTION)) {
            RECORDING_START -> {
                if (!isRecording) {
                    // Set only for a new recording, so a repeated start keeps the first start time.
                    startTime = System.currentTimeMillis()
                    isRecording = true
                    recordInteractor.sendRecordState(RecordStarted())
                    job = async(recordingContext) { startRecording(intent.getStringExtra(EXTRA_RADIO_URL)) }
                } else {
                    return START_NOT_STICKY
                }
            }
            RECORDING_STOP -> {
                // This is measured before the check, so a stop without a recording computes a
                // value it never uses.
                val recordTime = System.currentTimeMillis() - startTime
                if (isRecording) {
                    isRecording = false
                    // The stop runs in a coroutine outside recordingContext, because that thread
                    // can stay blocked in the copy loop.
                    launch(parent = jobs) {
                        stopRecording()
                        // Trimming follows stopRecording, so it reads the file only after the
                        // output stream is closed.
                        trimToRealDuration(recordTime)
                    }
                } else {
                    return START_NOT_STICKY
                }
            }
        }
        return START_NOT_STICKY
    }

    // Cuts the recorded file down to the byte length that matches the recorded time at the stream bitrate
    private fun trimToRealDuration(recordTime: Long) {

        val tempFile = File(filesDir, TEMP_FILE_NAME)

        // This is the recorded time in seconds, for example 30000 ms becomes 30.0.
        val cutLength = recordTime / 1000f

        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(this, Uri.fromFile(tempFile))
            // If the bitrate is missing or not numeric, this line throws and the catch block
            // reports RecordError.
            val bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE).toLong()

            mediaMetadataRetriever.release()

            // The bitrate is in bits per second, so dividing by 8 gives bytes. For example, 30.0 s
            // at 128000 gives 480000 bytes.
            val byteLimit = (cutLength * bitrate / 8).toLong()

            val outputfile = File(filesDir, "temp.mp31")
            val inStream = FileInputStream(tempFile)
            // Its own stream: the recorder's fileOutputStream field must stay null once stopped.
            val outStream = FileOutputStream(outputfile)

            val bufferSize = 1024
            var count: Int
            var totalCount = 0L
            val buffer = ByteArray(bufferSize)
            var read = inStream.read(buffer)
            // With full 1024-byte reads, 469 reads total 480256 bytes. The last read overshoots by
            // 256, so only 768 of its bytes are written, leaving exactly 480000.
            while (read != -1 && totalCount < byteLimit) {
                count = read
                totalCount += count.toLong()
                val extra = totalCount - byteLimit
                if (extra > 0) {
                    count = (count - extra).toInt()
                }
                outStream.write(buffer, 0, count)
                read = inStream.read(buffer)
            }

            inStream.close()
            outStream.flush()
            outStream.close()

            // The trimmed copy replaces the original under TEMP_FILE_NAME, so the path sent in
            // RecordFinished points to the trimmed data.
            tempFile.delete()
            outputfile.renameTo(tempFile)
            recordInteractor.sendRecordState(RecordFinished(recordTime, tempFile.absolutePath))
            stopSelf()
        } catch (ex: Exception) {
            logError("RecorderService", "trimToRealDuration: error = ${ex.message}", ex)
            // Releasing twice is harmless, so the retriever is released whichever step failed.
            mediaMetadataRetriever.release()
            recordInteractor.sendRecordState(RecordError())
            stopSelf()
        }
    }

    private fun startRecording(radioUrl: String) {
        val tempFile = File(filesDir.absoluteFile, TEMP_FILE_NAME)
        // If the file already exists it is kept here, and FileOutputStream below truncates it.
        tempFile.createNewFile()

        if (tempFile.exists()) {
            try {
                // The quality setting's postfix is appended to the stream URL. A missing or
                // malformed URL throws here, inside the try, so it ends as an error state.
                val url = URL(radioUrl.plus(settingsInteractor.getQuality().postfix))
                url.openStream()
                        .use { input ->
                            var data: Int = input.read()
                            fileOutputStream = FileOutputStream(tempFile.absoluteFile)

                            while (data != -1) {
                                if (fileOutputStream != null) {
                                    fileOutputStream?.write(data)
                                    data = input.read()
                                } else {
                                    try {
                                        input.close()
                                    } catch (ex: IOException) {
                                    }
                                    break
                                }
                            }
                        }
            } catch (ex: Exception) {
                // This calls stopRecording, which cancels and clears the job this code is running
                // in.
                logError("RecorderService", "Error start recording " + ex.hashCode(), ex)
                stopRecording()
                recordInteractor.sendRecordState(RecordError())
                stopSelf()
            }

            // These lines are reached after end of stream, after a break, or after the catch. If
            // stop has already nulled the field, they do nothing.
            fileOutputStream?.flush()
            fileOutputStream?.close()
            fileOutputStream = null
        }
    }

    /**
     * Used by the stop intent, the error path and onDestroy. Cancelling alone does not interrupt
     * the blocking reads; the loop ends once the field is null. Exceptions are ignored.
     */
    private fun stopRecording() {
        try {
            job?.cancel()
            job = null
            fileOutputStream?.flush()
            fileOutputStream?.close()
            fileOutputStream = null
        } catch (ex: Exception) {
        }
    }

    /**
     * The service is started by intents only and cannot be bound.
     */
    override fun onBind(intent: Intent?): Nothing? = null

    override fun onDestroy() {
        Log.d("RecorderService", "onDestroy: ${System.currentTimeMillis()}")
        stopRecording()
        // Closing the context releases its dedicated thread, so it is done after the stream is
        // closed.
        recordingContext.close()
        super.onDestroy()
    }

}
