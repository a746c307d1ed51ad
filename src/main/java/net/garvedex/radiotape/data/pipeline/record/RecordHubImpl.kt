/*
 * Sends every RecordState through one shared broadcast channel, and hands that same channel to
 * anyone who subscribes.
 */
package net.garvedex.radiotape.data.pipeline.record

import kotlinx.coroutines.experimental.channels.BroadcastChannel

class RecordHubImpl : RecordHub {

    /**
     * With capacity 1, each subscriber buffers one state, and send suspends while any subscriber's
     * buffer is full. A subscriber gets only the states sent after it opens its subscription.
     */
    private val recordState = BroadcastChannel<RecordState>(1)

    override fun subscribeToRecordState(): BroadcastChannel<RecordState> = recordState

    override suspend fun sendRecordState(state: RecordState) {
        recordState.send(state)
    }
}
