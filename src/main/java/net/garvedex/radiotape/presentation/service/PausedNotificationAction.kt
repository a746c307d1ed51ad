/*
 * Serves as a Context callback that has Glide load the current station's logo as a bitmap into a
 * PausedNotificationTarget, which then publishes the paused notification using the given builder
 * and flag.
 */
package net.garvedex.radiotape.presentation.service

import android.content.Context
import android.support.v4.app.NotificationCompat

import net.garvedex.radiotape.di.GlideApp

internal class PausedNotificationAction(
        private val service: PlayerService,
        private val builder: NotificationCompat.Builder,
        private val allowMediaSession: Boolean) : (Context) -> Unit {

    override fun invoke(context: Context) {
        GlideApp.with(service)
                .asBitmap()
                .load(service.currentRadioStation?.logo)
                .into(PausedNotificationTarget(service, builder, allowMediaSession))
    }
}
