/*
 * A contract for publishing RecordState values and for handing out the broadcast channel that
 * listeners subscribe to.
 */
package net.garvedex.radiotape.data.pipeline.record

import kotlinx.coroutines.experimental.channels.BroadcastChannel

interface RecordHub {
    fun subscribeToRecordState(): BroadcastChannel<RecordState>
    suspend fun sendRecordState(state: RecordState)
}
