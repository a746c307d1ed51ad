/*
 * Contract for a hub of typed broadcast channels that carry player events from senders to
 * subscribers. Each event kind has a subscribe method that returns its channel and a suspending
 * send method. The play/pause, ICY-header and station-state kinds use conflated channels, so a
 * late subscriber sees only the latest value.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.db.model.RadioStationDB

interface PlayerActionHub {

    /**
     * The channel itself is returned, so each caller opens its own subscription on it.
     */
    fun subscribeToPlayPause(): ConflatedBroadcastChannel<PlayPauseAction>
    fun subscribeToNextPrevious(): BroadcastChannel<NextPreviousAction>
    fun subscribeToQualityChange(): BroadcastChannel<ChangeQuality>
    fun subscribeToFavoriteChange(): BroadcastChannel<RadioStationDB>
    fun subscribeToIcyHeaderChange(): ConflatedBroadcastChannel<IcyData>
    fun subscribeToStationState(): ConflatedBroadcastChannel<StationStateAction>

    suspend fun sendPlayPause(action: PlayPauseAction)
    suspend fun sendNextPrevious(action: NextPreviousAction)
    suspend fun sendQualityChange(action: ChangeQuality)
    suspend fun sendFavoriteChange(station: RadioStationDB)
    suspend fun sendIcyHeaderChange(icyData: IcyData)
    suspend fun sendStationState(action: StationStateAction)
}
