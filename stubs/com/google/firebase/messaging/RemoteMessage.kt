// Stand-in for com.google.firebase:firebase-messaging's RemoteMessage (see FirebaseMessagingService.kt
// beside it for why): a push message's data and its optional notification part.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?, val tag: String?)
}
