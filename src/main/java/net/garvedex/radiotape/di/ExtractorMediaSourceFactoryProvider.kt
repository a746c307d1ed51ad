/*
 * Type token that carries the ExtractorMediaSource.Factory type into container bindings and
 * lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.source.ExtractorMediaSource

import org.kodein.di.TypeReference

class ExtractorMediaSourceFactoryProvider : TypeReference<ExtractorMediaSource.Factory>()
