/*
 * Sets up storage bindings by importing the remote and local storage modules, then adding
 * singletons for shared-preferences and resources access.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.SHARED_PREFERENCES_TAG
import net.garvedex.radiotape.data.repository.SharedPreferencesStorage
import net.garvedex.radiotape.data.repository.resources.ResourcesStorage
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

internal object StorageModule : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) {
        builder.apply {
            import(remoteStorageModule())
            import(localStorageModule())

            // The dependency is looked up by the SHARED_PREFERENCES_TAG tag, so a binding with
            // that tag must exist elsewhere in the container.
            bind<SharedPreferencesStorage>() with singleton { SharedPreferencesStorage(instance(SHARED_PREFERENCES_TAG)) }
            bind<ResourcesStorage>() with singleton { ResourcesStorage(instance()) }
        }


    }
}

/**
 * Extension wrapper applying StorageModule to the receiving builder.
 */
internal fun Kodein.Builder.storageBindings() = StorageModule(this)
