// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessagingService. That library is served
// only from 20.0.1, which brings AndroidX and play-services 17 beside the support library 28 and
// play-services-analytics 8.4.0 this app uses. With no push service here, this is a plain Service whose
// two callbacks the app overrides; messages are handed to onMessageReceived directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
