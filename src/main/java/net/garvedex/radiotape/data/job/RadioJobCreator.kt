/*
 * Maps a job tag to a job: only TIMER_JOB_TAG yields a TimerJob, and any other tag returns null.
 */
package net.garvedex.radiotape.data.job

import android.content.Context

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class RadioJobCreator(var appContext: Context) : JobCreator {

    override fun create(tag: String): Job? {
        return when (tag) {
            TIMER_JOB_TAG -> TimerJob(appContext)
            else -> null
        }
    }
}
