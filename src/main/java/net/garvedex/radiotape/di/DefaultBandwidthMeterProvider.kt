/*
 * Type token that names the DefaultBandwidthMeter type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import org.kodein.di.TypeReference

class DefaultBandwidthMeterProvider : TypeReference<DefaultBandwidthMeter>()
