/*
 * Receives system broadcasts and, for the volume-change action, sends true into a conflated
 * channel, so subscribers see only the latest signal.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch

class VolumeChanged: BroadcastReceiver() {
    val onVolumeChanged = ConflatedBroadcastChannel<Boolean>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action makes this comparison false, so the broadcast is ignored.
        if (intent?.action.equals("android.media.VOLUME_CHANGED_ACTION")) {
            // onReceive cannot suspend, so the send runs in its own coroutine.
            launch { onVolumeChanged.send(true) }
        }
    }
}
