/*
 * Builds the default track selector around whatever TrackSelection.Factory the container has
 * bound.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection

import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object DefaultTrackSelectorCreator : (NoArgBindingKodein<Any>) -> DefaultTrackSelector {
    /**
     * The lookup uses the base TrackSelection.Factory type, so a factory bound only under a
     * narrower type will not be found here.
     */
    override fun invoke(kodein: NoArgBindingKodein<Any>): DefaultTrackSelector =
        DefaultTrackSelector(kodein.instance<TrackSelection.Factory>())
}
