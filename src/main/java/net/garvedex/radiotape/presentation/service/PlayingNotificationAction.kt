/*
 * Serves as a Context callback that has Glide load the current station's logo bitmap into a
 * PlayingNotificationTarget, which returns the service to the foreground with the playing
 * notification.
 */
package net.garvedex.radiotape.presentation.service

import android.content.Context
import android.support.v4.app.NotificationCompat

import net.garvedex.radiotape.di.GlideApp

internal class PlayingNotificationAction(
        private val service: PlayerService,
        private val builder: NotificationCompat.Builder) : (Context) -> Unit {

    override fun invoke(context: Context) {
        GlideApp.with(service)
                .asBitmap()
                .load(service.currentRadioStation?.logo)
                .into(PlayingNotificationTarget(service, builder))
    }
}
