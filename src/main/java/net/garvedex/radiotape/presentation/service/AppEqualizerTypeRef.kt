/*
 * Captures AppEqualizer as a Kodein type token for dependency lookups.
 */
package net.garvedex.radiotape.presentation.service

import net.garvedex.radiotape.utils.AppEqualizer

import org.kodein.di.TypeReference

class AppEqualizerTypeRef : TypeReference<AppEqualizer>() {

}
