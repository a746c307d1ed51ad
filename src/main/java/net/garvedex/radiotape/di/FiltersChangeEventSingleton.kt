/*
 * Type token for the boolean conflated channel that PipelineModule's filters-change singleton
 * creates.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.TypeReference

class FiltersChangeEventSingleton : TypeReference<ConflatedBroadcastChannel<Boolean>>()
