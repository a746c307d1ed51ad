/*
 * Creates a boolean broadcast channel with buffer capacity 1, which PipelineModule binds under the
 * startDragEvent tag.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object StartDragEventFactory : (NoArgSimpleBindingKodein<Any?>) -> BroadcastChannel<Boolean> {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = BroadcastChannel<Boolean>(1)
}
