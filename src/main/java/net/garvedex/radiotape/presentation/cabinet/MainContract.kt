/*
 * Declares the contract between the main screen and its logic. The view model exposes coroutine
 * channels that the view reads (play/pause, station, quality, snooze dialog, record state and
 * permission requests) and click handlers that the view calls. The router declares the navigation
 * and recording-service commands that the view model can trigger.
 */
package net.garvedex.radiotape.presentation.cabinet

import kotlinx.coroutines.experimental.channels.Channel

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.pipeline.player_actions.PlayPauseAction
import net.garvedex.radiotape.data.pipeline.player_actions.Quality
import net.garvedex.radiotape.data.pipeline.record.RecordState
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState

interface MainContract {
    interface ViewModel {
        val playPause: Channel<PlayPauseAction>
        val stationChange: Channel<RadioStationDB>
        val qualityChange: Channel<Quality>
        val qualityAnimation: Channel<Boolean>
        val lastTimerTime: Long
        val snoozeDialog: Channel<Boolean>
        fun setTimer(progress: Int)
        val recordState: Channel<RecordState>
        fun onPlayClick()
        fun onPreviousClick()
        fun onNextClick()
        fun onRecordClick()
        fun onQualityClick()
        fun onSnoozeClick()
        fun onQualityChosen(quality: Quality)
        fun stopPlayback()
        fun startRecording()
        fun onFiltersClicked()
        fun onAddToFavoriteClick()
        fun onFavoritesClick()
        fun onEqualizerClick()
        /**
         * Carries the permission names the view must request; HandleRequestPermissionClickListener
         * calls startRecording once they are all granted.
         */
        val requestPermission: Channel<Array<String>>
        fun updateStation(): Channel<Pair<RadioListContract.UpdateEvent, Pair<RadioStationState, Int>>>
    }

    interface Router {
        fun navigateToPaywall()
        /**
         * The stream may be null, and MainRouter passes it unchanged to RecorderService.
         */
        fun startRecording(stream: String?)
        fun stopRecording()

        fun goToFavorites()
        fun goToFiltersScreen()
        fun goToEqualizerScreen()
    }
}
