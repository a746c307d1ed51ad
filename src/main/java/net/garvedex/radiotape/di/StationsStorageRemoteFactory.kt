/*
 * Creates a new StationsStorageRemote on each call; RemoteStorageModule's Singleton binding calls
 * it once and reuses the result.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsStorageRemote
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object StationsStorageRemoteFactory : (NoArgSimpleBindingKodein<Any?>) -> StationsStorageRemote {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = StationsStorageRemote()
}
