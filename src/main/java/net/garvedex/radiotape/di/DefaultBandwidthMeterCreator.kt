/*
 * Creates a new bandwidth meter with the library's default settings on every invocation, without
 * taking anything from the container.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import org.kodein.di.bindings.NoArgBindingKodein

internal object DefaultBandwidthMeterCreator : (NoArgBindingKodein<Any>) -> DefaultBandwidthMeter {
    override fun invoke(kodein: NoArgBindingKodein<Any>): DefaultBandwidthMeter = DefaultBandwidthMeter()
}
