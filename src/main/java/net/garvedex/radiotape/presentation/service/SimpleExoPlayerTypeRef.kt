/*
 * Captures SimpleExoPlayer as a Kodein type token for dependency lookups.
 */
package net.garvedex.radiotape.presentation.service

import com.google.android.exoplayer2.SimpleExoPlayer

import org.kodein.di.TypeReference

class SimpleExoPlayerTypeRef : TypeReference<SimpleExoPlayer>() {

}
