/*
 * Type token that names the ExtractorMediaSource.Factory type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.source.ExtractorMediaSource

import org.kodein.di.TypeReference

class ExtractorMediaSourceFactoryBinding : TypeReference<ExtractorMediaSource.Factory>()
