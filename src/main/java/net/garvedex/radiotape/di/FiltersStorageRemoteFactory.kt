/*
 * Creates a new FiltersStorageRemote on each call; RemoteStorageModule's Singleton binding calls
 * it once and reuses the result.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.filters.FiltersStorageRemote
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FiltersStorageRemoteFactory : (NoArgSimpleBindingKodein<Any?>) -> FiltersStorageRemote {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = FiltersStorageRemote()
}
