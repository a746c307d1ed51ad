/*
 * Type token that carries the SimpleExoPlayer type into container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.SimpleExoPlayer

import org.kodein.di.TypeReference

class SimpleExoPlayerSingleton: TypeReference<SimpleExoPlayer>()
