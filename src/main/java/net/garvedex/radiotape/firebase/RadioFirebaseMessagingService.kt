/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a system notification that opens
 * MainActivity when tapped. onMessageReceived copies title, body and type into a Push, taken from
 * the data payload when it has entries and from the notification payload otherwise, then passes it
 * to showNotification. showNotification builds the notification, plays the default notification
 * ringtone itself, and registers the channel on Android O and later. It then posts under one fixed
 * ID.
 */
package net.garvedex.radiotape.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import net.garvedex.radiotape.R
import net.garvedex.radiotape.presentation.cabinet.MainActivity

class RadioFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Log.e(TAG, "Refreshed token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        Log.e(TAG, "Message: data: ${remoteMessage?.data}, " +
                "notification title: ${remoteMessage?.notification?.title}, " +
                "notification body: ${remoteMessage?.notification?.body}")

        remoteMessage?.let { message ->
            if (message.data.isEmpty()) {
                showNotification(Push(message.notification?.title,
                        message.notification?.body, message.notification?.tag))
            } else {
                showNotification(Push(message.data[TITLE_KEY],
                        message.data[BODY_KEY], message.data[NOTIFICATION_TYPE]))
            }
        }
    }

    private fun showNotification(push: Push) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_ONE_SHOT yields an intent that can be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val playSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat
                .Builder(this, CHANNEL_ID)
                .setContentTitle(push.title)
                .setLargeIcon(BitmapFactory
                        .decodeResource(this.resources,
                                R.drawable.icon))
                .setSmallIcon(R.drawable.icon)
                .setContentText(push.body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(playSound)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(push.body))
                .setContentIntent(pendingIntent)

        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // getRingtone can return null, hence the safe call before play.
        RingtoneManager.getRingtone(applicationContext, notificationSound)?.play()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating one whose ID already exists keeps its
        // importance, so calling this on every push is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager
                    .createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The ID is always 100, so a newer push replaces the one on screen instead of adding a
        // second.
        notificationManager.notify(APP_NOTIFICATION_ID, notificationBuilder.build())
    }

    private data class Push(val title: String?, val body: String?, val type: String?)

    companion object {
        private const val TAG = "FirebaseMsgService"
        /**
         * The builder and the channel creation must use this same ID, or the notification is not
         * shown on Android O and later.
         */
        const val CHANNEL_ID = "default_notification_channel_id"
        const val CHANNEL_NAME = "Channel human readable title"
        const val TITLE_KEY = "title"
        const val BODY_KEY = "body"
        const val NOTIFICATION_TYPE = "notificationType"
        const val APP_NOTIFICATION_ID = 100
    }
}
