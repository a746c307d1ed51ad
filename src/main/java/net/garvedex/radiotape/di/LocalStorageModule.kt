/*
 * Declares singleton bindings for the two local storage classes, so each is built once per
 * container and shared. localStorageBindings imports the module into a builder.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.filters.FiltersStorageLocal
import net.garvedex.radiotape.data.repository.stations.StationsStorageLocal
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

internal val localStorageModule = Kodein.Module {
    // Arguments resolve to RadioStationDao, LocationDao and GenreDao
    bind<StationsStorageLocal>() with singleton {
        StationsStorageLocal(instance(), instance(), instance())
    }
    bind<FiltersStorageLocal>() with singleton {
        // Runs only on first retrieval, and its argument is then fetched from the container.
        FiltersStorageLocal(instance())
    }
}

internal fun Kodein.Builder.localStorageBindings() = import(localStorageModule)
