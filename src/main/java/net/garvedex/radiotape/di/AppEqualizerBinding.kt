/*
 * Type token that names the AppEqualizer type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.utils.AppEqualizer

import org.kodein.di.TypeReference

class AppEqualizerBinding : TypeReference<AppEqualizer>()
