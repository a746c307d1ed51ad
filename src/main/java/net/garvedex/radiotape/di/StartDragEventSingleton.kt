/*
 * Type token for the boolean BroadcastChannel that PipelineModule's start-drag singleton creates.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import org.kodein.di.TypeReference

class StartDragEventSingleton : TypeReference<BroadcastChannel<Boolean>>()
