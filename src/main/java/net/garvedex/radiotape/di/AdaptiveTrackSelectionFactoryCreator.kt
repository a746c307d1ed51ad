/*
 * Supplies the container with an adaptive track selection factory that is built on the bound
 * bandwidth meter.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object AdaptiveTrackSelectionFactoryCreator : (NoArgBindingKodein<Any>) -> AdaptiveTrackSelection.Factory {
    /**
     * Looks up the DefaultBandwidthMeter on every call, so that binding has to be present before
     * this factory is requested.
     */
    override fun invoke(kodein: NoArgBindingKodein<Any>): AdaptiveTrackSelection.Factory =
        AdaptiveTrackSelection.Factory(kodein.instance<DefaultBandwidthMeter>())
}
