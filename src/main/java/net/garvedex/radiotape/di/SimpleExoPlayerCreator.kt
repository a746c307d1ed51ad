/*
 * Creates the SimpleExoPlayer from the bound Application and whatever TrackSelector the container
 * has bound.
 */
package net.garvedex.radiotape.di

import android.app.Application

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.TrackSelector

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object SimpleExoPlayerCreator : (NoArgSimpleBindingKodein<Any?>) -> SimpleExoPlayer {
    /**
     * The selector is looked up by the TrackSelector interface, so it must be bound under that
     * type. Renderers and load control come from the factory's defaults.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<Any?>): SimpleExoPlayer =
        ExoPlayerFactory.newSimpleInstance(kodein.instance<Application>(), kodein.instance<TrackSelector>())
}
