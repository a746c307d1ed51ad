/*
 * Builds a new conflated broadcast channel of strings each time Kodein calls it as a no-argument
 * creator for a binding.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object EqualizerChangeEventFactory : (NoArgSimpleBindingKodein<Any?>) -> ConflatedBroadcastChannel<String> {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = ConflatedBroadcastChannel<String>()
}
