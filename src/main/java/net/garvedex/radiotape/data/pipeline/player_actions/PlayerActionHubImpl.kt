/*
 * Backs the hub with one channel per event kind, created once per instance and shared by every
 * sender and subscriber. The subscribe methods return the channel object itself, so callers must
 * open a subscription to receive anything. The send methods forward straight to the channel and
 * suspend until it accepts the value.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.db.model.RadioStationDB

class PlayerActionHubImpl : PlayerActionHub {

    /**
     * Conflated, so a new subscriber gets the latest play/pause action at once, and older unread
     * values are replaced rather than queued.
     */
    private val playPause = ConflatedBroadcastChannel<PlayPauseAction>()
    private val icyHeaderChange = ConflatedBroadcastChannel<IcyData>()
    /**
     * Buffer of one, so a send suspends while any open subscriber still has an unread item. If no
     * subscription is open, sent items are discarded rather than kept for later.
     */
    private val nextPrevious = BroadcastChannel<NextPreviousAction>(1)
    private val qualityChange = BroadcastChannel<ChangeQuality>(1)
    /**
     * Carries whole station records, and the same capacity-one buffering applies as for the step
     * and quality channels.
     */
    private val favoriteChange = BroadcastChannel<RadioStationDB>(1)
    private val stationState = ConflatedBroadcastChannel<StationStateAction>()

    override fun subscribeToPlayPause(): ConflatedBroadcastChannel<PlayPauseAction> = playPause

    override fun subscribeToNextPrevious(): BroadcastChannel<NextPreviousAction> = nextPrevious

    override fun subscribeToQualityChange(): BroadcastChannel<ChangeQuality> = qualityChange

    override fun subscribeToFavoriteChange(): BroadcastChannel<RadioStationDB> = favoriteChange

    override fun subscribeToIcyHeaderChange(): ConflatedBroadcastChannel<IcyData> = icyHeaderChange

    override fun subscribeToStationState(): ConflatedBroadcastChannel<StationStateAction> = stationState

    override suspend fun sendPlayPause(action: PlayPauseAction) = playPause.send(action)

    override suspend fun sendNextPrevious(action: NextPreviousAction) = nextPrevious.send(action)

    override suspend fun sendQualityChange(action: ChangeQuality) = qualityChange.send(action)

    override suspend fun sendFavoriteChange(station: RadioStationDB) = favoriteChange.send(station)

    override suspend fun sendIcyHeaderChange(icyData: IcyData) = icyHeaderChange.send(icyData)

    override suspend fun sendStationState(action: StationStateAction) = stationState.send(action)

}
