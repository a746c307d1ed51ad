/*
 * Receives the station logo bitmap from Glide and publishes the paused-playback notification from
 * the shared builder, with the logo as its large icon when it loads and without it otherwise. Both
 * callbacks first drop the service's current foreground notification. Depending on
 * allowMediaSession, they then either put the service back in the foreground with the new
 * notification or post it only as an ordinary notification. The builder is changed in place, so
 * any settings made on it earlier carry over.
 */
package net.garvedex.radiotape.presentation.service

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import net.garvedex.radiotape.R

class PausedNotificationTarget(private val service: PlayerService,
                               private val builder: NotificationCompat.Builder,
                               private val allowMediaSession: Boolean) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setLargeIcon(resource)
        builder.let {
            it.setSmallIcon(R.mipmap.ic_launcher)
            val notification = it.build()
            // Removing the foreground notification first lets the paused one take its slot,
            // whichever way it is published below.
            service.stopForeground(true)
            // When allowed, the service returns to the foreground carrying the paused
            // notification.
            if (allowMediaSession) {
                // NOTIFICATION_ID is shared with the playing notification, so each replaces the other.
                service.startForeground(PlayerService.NOTIFICATION_ID, notification)
            } else {
                // Posting through the notification manager shows the paused notification under the
                // same id while the service stays out of the foreground; observePlayPause takes
                // this path by passing false.
                NotificationManagerCompat.from(service)
                        .notify(PlayerService.NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * A station without a logo, or one whose logo fails to load, gets its notification without
     * the large icon.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val notification = builder.setSmallIcon(R.mipmap.ic_launcher).build()
        // This follows the same order and branch as onResourceReady, using the small icon only.
        service.stopForeground(true)
        if (allowMediaSession) service.startForeground(PlayerService.NOTIFICATION_ID, notification)
        else NotificationManagerCompat.from(service).notify(PlayerService.NOTIFICATION_ID, notification)
    }
}
