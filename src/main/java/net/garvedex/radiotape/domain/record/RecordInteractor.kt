/*
 * Forwards recording-state changes to a RecordHub and hands out the hub's broadcast channel to
 * listeners.
 */
package net.garvedex.radiotape.domain.record

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.pipeline.record.RecordHub
import net.garvedex.radiotape.data.pipeline.record.RecordState
import net.garvedex.radiotape.domain.base.BaseInteractor

class RecordInteractor(private val recordHub: RecordHub) : BaseInteractor() {

    fun sendRecordState(state: RecordState) {
        // The send runs in a coroutine under the interactor's job, so this returns at once and the
        // send is cancelled along with that job.
        launch(parent = job) { recordHub.sendRecordState(state) }
    }

    fun subscribeToRecordState(): BroadcastChannel<RecordState> = recordHub.subscribeToRecordState()
}
