/*
 * Type token for the string conflated channel that PipelineModule's equalizer-change singleton
 * creates.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.TypeReference

class EqualizerChangeEventSingleton : TypeReference<ConflatedBroadcastChannel<String>>()
