package net.garvedex.radiotape.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import net.garvedex.radiotape.presentation.cabinet.MainActivity
import net.garvedex.radiotape.presentation.service.PlayerService

object MediaStyleHelper {
    /**
     * Build a notification using the information from the given media session. Makes heavy use
     * of [MediaMetadataCompat.getDescription] to extract the appropriate information.
     *
     * @param context      Context used to construct the notification.
     * @param mediaSession Media session to get information.
     *
     * @return A pre-built notification with information from the given media session.
     */
    fun from(
        context: Context,
        mediaSession: MediaSessionCompat?): NotificationCompat.Builder? {
        // With a null session every value below is null, and the builder is still returned with
        // empty title and text.
        val controller = mediaSession?.controller
        val mediaMetadata = controller?.metadata
        val description = mediaMetadata?.description
        val radioTitle = mediaMetadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
        // Channel id: on Android 8.0 and later the notification is shown only if a channel with
        // this id exists.
        val builder = NotificationCompat.Builder(context, PlayerService.CHANNEL_ID)
        builder.setContentTitle(description?.title)
        builder.setContentIntent(controller?.sessionActivity)
        val notificationIntent = Intent(context, MainActivity::class.java)
        // Reuses a running MainActivity instead of stacking a new one, clearing activities above
        // it.
        notificationIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 and issues a
        // new one.
        val pendingIntent = PendingIntent.getActivity(context, 0,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        // This content intent replaces the session activity set above. Dismissing the notification
        // sends ACTION_STOP to the session.
        return builder.setContentTitle(description?.title).setContentText(
             radioTitle).setSubText(description?.description).setLargeIcon(
             description?.iconBitmap).setPriority(NotificationCompat.PRIORITY_DEFAULT).setShowWhen(
             false).setContentIntent(pendingIntent)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
             PlaybackStateCompat.ACTION_STOP)).setVisibility(
             NotificationCompat.VISIBILITY_PUBLIC)
    }
}
