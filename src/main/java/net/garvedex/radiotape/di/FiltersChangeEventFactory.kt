/*
 * Builds a new conflated broadcast channel of booleans each time Kodein calls it as a no-argument
 * creator for a binding.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FiltersChangeEventFactory : (NoArgSimpleBindingKodein<Any?>) -> ConflatedBroadcastChannel<Boolean> {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = ConflatedBroadcastChannel<Boolean>()
}
