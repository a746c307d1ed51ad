/*
 * Lets a broadcast receiver supply the IntentFilter it should be registered with.
 */
package net.garvedex.radiotape

import android.content.IntentFilter

interface IntentFilterDeclaringReceiver {
    fun getIntentFilter(): IntentFilter
}
