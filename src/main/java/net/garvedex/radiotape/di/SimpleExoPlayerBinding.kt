/*
 * Type token that names the SimpleExoPlayer type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.SimpleExoPlayer

import org.kodein.di.TypeReference

class SimpleExoPlayerBinding: TypeReference<SimpleExoPlayer>()
