package net.garvedex.radiotape.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Singleton

/**
 * Registers the remote storages as singletons without an explicit key type.
 */
internal object RemoteStorageModule : (Kodein.Builder) -> Unit {
	override fun invoke(receiver: Kodein.Builder) {
		// An untyped bind uses the created type as its key, so consumers must request
		// StationsStorageRemote itself.
		val binder = receiver.Bind(null, null)
		binder.from(Singleton(receiver.scope, receiver.contextType, TT(RemoteStorageSingleton1()), null, StationsStorageRemoteFactory))
		val binder1 = receiver.Bind(null, null)
		binder1.from(Singleton(receiver.scope, receiver.contextType, TT(RemoteStorageSingleton2()), null, FiltersStorageRemoteFactory))
	}
}

internal fun Kodein.Builder.remoteStorageBindings() = RemoteStorageModule(this)
