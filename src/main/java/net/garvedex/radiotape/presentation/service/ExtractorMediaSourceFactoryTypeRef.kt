/*
 * Kodein type token that captures the nested ExtractorMediaSource.Factory type for dependency
 * lookups.
 */
package net.garvedex.radiotape.presentation.service

import com.google.android.exoplayer2.source.ExtractorMediaSource

import org.kodein.di.TypeReference

class ExtractorMediaSourceFactoryTypeRef : TypeReference<ExtractorMediaSource.Factory>() {

}
