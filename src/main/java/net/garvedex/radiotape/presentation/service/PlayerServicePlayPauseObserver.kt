/*
 * Consumes play and pause actions from the service's actions interactor for as long as the
 * coroutine runs, turning each one into player, flag and notification changes on the service. Play
 * resumes the current stream when the station id matches. Otherwise it prepares and starts the new
 * station's stream and stores that station's id. Pause stops playback and, unless the notification
 * was closed, schedules the paused notification. The subscription is cancelled on every exit, and
 * any failure is passed along.
 */
package net.garvedex.radiotape.presentation.service

import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play

internal suspend fun CoroutineScope.observePlayPause(service: PlayerService) {
    val channel = service.actionsInteractor.subscribeToPlayPause().openSubscription()
    var cause: Throwable? = null
    try {
        for (action in channel) {
            when (action) {
                is Play -> {
                    service.apply {
                        isPlaying = true
                        isPause = false
                        // Play resets notificationClosed, so the next pause shows the paused
                        // notification again.
                        notificationClosed = false
                        successfullyRetrievedAudioFocus()
                        // With no station yet, a notification is shown here and then shown again
                        // in the else branch below, once the new station has been assigned.
                        if (currentRadioStation == null) {
                            showPlayingNotificationWithDelay()
                        }
                        // A matching id means the stream is already prepared, so only
                        // playWhenReady is set, with no new source.
                        if (currentRadioStation != null && currentRadioStation?.id == action.station?.id) {
                            player.playWhenReady = true
                            showPlayingNotificationWithDelay()
                            return@apply
                        } else {
                            currentRadioStation = action.station
                            prepareSource(currentRadioStation?.stream)
                            player.playWhenReady = true
                            showPlayingNotificationWithDelay()
                            // A null station or id is saved as 0.
                            stationsInteractor.saveLastPlayedStationId(action.station?.id ?: 0L)
                        }
                    }
                }
                is Pause -> {
                    service.apply {
                        isPause = true
                        isPlaying = false
                        player.playWhenReady = false
                        if (!notificationClosed) {
                            // Passing false leaves the playing notification visible while the
                            // service leaves the foreground.
                            stopForeground(false)
                            // Show the paused notification shortly afterwards if playback is still stopped
                            launch {
                                delay(50)
                                // The state is checked again after the delay. A Play arriving
                                // within those 50 ms sets isPlaying, so the paused notification is
                                // skipped. Passing false posts it without foreground.
                                if (PlayerService.isServiceRunning && !service.isPlaying) {
                                    service.showPausedNotification(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // The failure is kept so that cancel in finally receives it before the exception is
        // rethrown.
        cause = e
        throw e
    } finally {
        // This runs on normal end, cancellation or error, so the subscription is always closed.
        channel.cancel(cause)
    }
}
