/*
 * Implements a sleep timer. scheduleTimer books one exact run after the given minutes, and
 * onRunJob then pauses the last played station. cancelTimer drops any pending run. RadioJobCreator
 * turns TIMER_JOB_TAG back into a TimerJob.
 */
package net.garvedex.radiotape.data.job

import android.content.Context

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest

import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor

import org.kodein.di.Kodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class TimerJob(appContext: Context) : Job() {
    private val _parentKodein: Kodein by closestKodein(appContext)
    private val actionsInteractor: PlayerActionsInteractor by _parentKodein.instance()
    private val stationInteractor: StationsInteractor by _parentKodein.instance()

    override fun onRunJob(params: Params): Result {
        // Sends the Pause and returns SUCCESS without checking whether the pause worked.
        actionsInteractor.sendPlayPause(Pause(stationInteractor.getLastPlayedStation()))
        return Result.SUCCESS
    }

    companion object {
        fun scheduleTimer(minutes: Int) {
            // Converts the delay to milliseconds, so 5 minutes gives 300000. With
            // setUpdateCurrent, a new timer replaces a pending one instead of adding a second one.
            JobRequest.Builder(TIMER_JOB_TAG)
                    .setExact(minutes.toLong() * 60 * 1000)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule()
        }

        fun cancelTimer() {
            JobManager.instance().cancelAllForTag(TIMER_JOB_TAG)
        }
    }
}

const val TIMER_JOB_TAG = "timerJobTag"
