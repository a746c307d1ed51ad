/*
 * Forwards player events to a shared PlayerActionHub and hands back its subscriptions, so one part
 * of the player can publish while another listens. Each send runs the hub call in a coroutine
 * launched as a child of the inherited job, so it returns before delivery and cancelling that job
 * drops sends not yet run.
 */
package net.garvedex.radiotape.domain.player_action

import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.pipeline.player_actions.ChangeQuality
import net.garvedex.radiotape.data.pipeline.player_actions.IcyData
import net.garvedex.radiotape.data.pipeline.player_actions.NextPreviousAction
import net.garvedex.radiotape.data.pipeline.player_actions.PlayPauseAction
import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHub
import net.garvedex.radiotape.data.pipeline.player_actions.StationStateAction
import net.garvedex.radiotape.domain.base.BaseInteractor

/**
 * Send and get actions between player
 */

class PlayerActionsInteractor(private val actions: PlayerActionHub) : BaseInteractor() {

    fun sendIcyHeaderChange(icyData: IcyData) {
        // Separate launches run on the default dispatcher and may interleave, so two sends issued
        // back to back have no guaranteed arrival order.
        launch(parent = job) {
            actions.sendIcyHeaderChange(icyData)
        }
    }

    fun sendPlayPause(action: PlayPauseAction) {
        launch(parent = job) {
            actions.sendPlayPause(action)
        }
    }

    fun sendNextPrevious(action: NextPreviousAction) {
        launch(parent = job) {
            actions.sendNextPrevious(action)
        }
    }

    fun sendQualityChange(action: ChangeQuality) {
        launch(parent = job) {
            actions.sendQualityChange(action)
        }
    }

    fun sendFavoriteChange(station: RadioStationDB) {
        launch(parent = job) {
            actions.sendFavoriteChange(station)
        }
    }

    fun sendStationState(action: StationStateAction) {
        launch(parent = job) {
            actions.sendStationState(action)
        }
    }

    /**
     * Subscriptions skip the coroutine and are returned at once, outside the job's control.
     */
    fun subscribeToIcyHeaderChange() = actions.subscribeToIcyHeaderChange()

    fun subscribeToFavoriteChange() = actions.subscribeToFavoriteChange()

    fun subscribeToQualityChange() = actions.subscribeToQualityChange()

    fun subscribeToNextPrevious() = actions.subscribeToNextPrevious()

    fun subscribeToPlayPause() = actions.subscribeToPlayPause()

    fun subscribeToStationState() = actions.subscribeToStationState()
}
