/*
 * Contract between the radio player screen and its logic: the view model exposes channels for
 * play/pause, the info dialog and station state, plus the song name as an observable field, and
 * takes the screen's actions. Navigation goes through Router.
 */
package net.garvedex.radiotape.presentation.cabinet.radioplayer

import android.databinding.ObservableField

import kotlinx.coroutines.experimental.channels.Channel

import net.garvedex.radiotape.data.pipeline.player_actions.PlayPauseAction
import net.garvedex.radiotape.data.pipeline.player_actions.StationStateAction
import net.garvedex.radiotape.presentation.common.BaseVM

interface RadioPlayerContract {
    interface ViewModel : BaseVM {
        val playPause: Channel<PlayPauseAction>
        val showInfoDialog: Channel<Boolean>
        val stationState: Channel<StationStateAction>
        val songNameText: ObservableField<String>
        fun onInfoClick()
        fun showEqualizer()
        fun goBack()
    }

    /**
     * Screen moves the view model hands off: to the equalizer screen, or back.
     */
    interface Router {
        fun goToEqualizerScreen()
        fun goBack()
    }
}
