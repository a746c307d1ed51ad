package net.garvedex.radiotape.presentation.service

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.app.NotificationCompat

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import net.garvedex.radiotape.R

class PlayingNotificationTarget(
        private val service: PlayerService,
        private val builder: NotificationCompat.Builder) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setLargeIcon(resource)
        builder.let {
            it.setSmallIcon(R.mipmap.ic_launcher)
            // NOTIFICATION_ID matches the paused notification, so this replaces it.
            service.startForeground(PlayerService.NOTIFICATION_ID, it.build())
        }
    }

    /**
     * A station without a logo, or one whose logo fails to load, gets its notification without
     * the large icon.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        service.startForeground(PlayerService.NOTIFICATION_ID, builder.setSmallIcon(R.mipmap.ic_launcher).build())
    }
}
