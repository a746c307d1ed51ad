/*
 * Type token that carries the AppEqualizer type into container bindings and lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.utils.AppEqualizer

import org.kodein.di.TypeReference

class AppEqualizerSingleton : TypeReference<AppEqualizer>()
