/*
 * Bridges player events to the radio player screen: coroutines started under jobs forward
 * play/pause and station-state events from the interactor into the view's channels, bound() adds a
 * listener that copies stream titles into songNameText, and clicks are sent to the view or handed
 * to the router.
 */
package net.garvedex.radiotape.presentation.cabinet.radioplayer

import android.databinding.ObservableField
import android.text.TextUtils

import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.consumeEach

import net.garvedex.radiotape.data.pipeline.player_actions.PlayPauseAction
import net.garvedex.radiotape.data.pipeline.player_actions.StationStateAction
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.presentation.common.BaseViewModel

class RadioPlayerViewModel(private val router: RadioPlayerContract.Router,
                           private val playerActionsInteractor: PlayerActionsInteractor,
                           private val actionsInteractor: PlayerActionsInteractor) :
    BaseViewModel(), RadioPlayerContract.ViewModel {

    /**
     * Conflated, so send never suspends and a slow view only sees the newest play/pause state.
     */
    override val playPause = Channel<PlayPauseAction>(Channel.CONFLATED)
    /**
     * Unbuffered: each send waits until the view receives it, so onInfoClick launches a coroutine
     * rather than sending inline.
     */
    override val showInfoDialog = Channel<Boolean>()
    override val stationState = Channel<StationStateAction>(Channel.CONFLATED)
    override val songNameText = ObservableField<String>()

    init {
        // Starts at construction, before any view binds; because the targets are conflated, only
        // the latest early event is kept.
        launch(parent = jobs) {
            playerActionsInteractor.subscribeToPlayPause().consumeEach {
                playPause.send(it)
            }
        }

        launch(parent = jobs) {
            playerActionsInteractor.subscribeToStationState().consumeEach {
                stationState.send(it)
            }
        }
    }

    override fun bound() {
        launch(parent = jobs) {
            actionsInteractor.subscribeToIcyHeaderChange().consumeEach {
                val name = it.streamTitle
                // Null or empty titles are skipped, keeping the previous title on screen.
                if (TextUtils.isEmpty(name).not()) {
                    songNameText.set(name)
                }
            }
        }
    }

    /**
     * Cancels nothing: the relays started in init only run once, and a view bound again after a
     * configuration change still needs them.
     */
    override fun unbound() {
    }


    override fun onInfoClick() {
        launch(parent = jobs) {
            showInfoDialog.send(true)
        }
    }

    override fun showEqualizer() {
        router.goToEqualizerScreen()
    }

    override fun goBack() {
        router.goBack()
    }

}
