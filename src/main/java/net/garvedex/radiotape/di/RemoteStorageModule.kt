/*
 * Registers singleton bindings for the station and filter remote storage classes, each built once
 * by its own factory object. Bind(null, null).from takes the bound type from the type the
 * Singleton creates.
 */
package net.garvedex.radiotape.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Singleton

internal object RemoteStorageModule : (Kodein.Builder) -> Unit {
	override fun invoke(builder: Kodein.Builder) {
		builder.Bind(null, null).from(Singleton(builder.scope, builder.contextType, TT(StationsStorageRemoteSingleton()), null, StationsStorageRemoteFactory))
		builder.Bind(null, null).from(Singleton(builder.scope, builder.contextType, TT(FiltersStorageRemoteSingleton()), null, FiltersStorageRemoteFactory))
	}
}

/**
 * Extension form for applying this module inside a Kodein builder block.
 */
internal fun Kodein.Builder.remoteStorageBindings() = RemoteStorageModule(this)
