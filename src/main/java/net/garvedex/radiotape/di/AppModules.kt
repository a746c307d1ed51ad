/*
 * Builds the app's Kodein dependency graph. appModule binds app-wide singletons (private shared
 * preferences and the Room database), then imports named sub-modules whose bindings come from
 * helper calls such as interactorsBindings. The DAO bindings read the singleton database. Kodein
 * resolves bindings when they are retrieved, so the import order need not follow dependency order.
 */
package net.garvedex.radiotape.di

import android.arch.persistence.room.Room
import android.content.Context
import android.content.SharedPreferences
import net.garvedex.radiotape.App
import net.garvedex.radiotape.data.db.RadioDatabase
import net.garvedex.radiotape.data.db.dao.FiltersDao
import net.garvedex.radiotape.data.db.dao.GenreDao
import net.garvedex.radiotape.data.db.dao.LocationDao
import net.garvedex.radiotape.data.db.dao.RadioStationDao
import org.kodein.di.Kodein
import org.kodein.di.android.androidModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

fun appModule(context: App) = Kodein.Module("appModule") {

    // The binding is tagged, so callers must request SharedPreferences with this same tag; an
    // untagged request does not match it.
    bind<SharedPreferences>("radio_tape_pref") with singleton {
        context.getSharedPreferences("radio_tape_pref", Context.MODE_PRIVATE)
    }

    bind<RadioDatabase>() with singleton {
        // Without a migration for a new schema version, Room drops and recreates the tables, so
        // stored stations and filters are lost.
        Room.databaseBuilder(context, RadioDatabase::class.java, "DB_RadioTape")
                .fallbackToDestructiveMigration()
                .build()
    }

    import(interactorsModule())
    import(storageModule())
    import(repositoryModule())
    import(dbModule())
    import(pipelineModule())
    import(mappersModule())
    import(exoPlayerModule())
    import(androidModule(context))
}

private fun exoPlayerModule() = Kodein.Module("exoPlayerModule") {
    exoPlayerBindings()
}

private fun interactorsModule() = Kodein.Module("interactorsModule") {
    interactorsBindings()
}

private fun repositoryModule() = Kodein.Module("repositoryModule") {
    repositoryBindings()
}

private fun mappersModule() = Kodein.Module("mappersModule") {
    mappersBindings()
}

private fun storageModule() = Kodein.Module("storageModule") {
    storageBindings()
}

internal fun remoteStorageModule() = Kodein.Module("remoteStorageModule") {
    remoteStorageBindings()
}

internal fun localStorageModule() = Kodein.Module("localStorageModule") {
    localStorageBindings()
}

private fun dbModule() = Kodein.Module("dbModule") {

    // With a provider, each injection calls the DAO accessor again, but always on the one
    // singleton RadioDatabase.
    bind<RadioStationDao>() with provider { instance<RadioDatabase>().radioStationDao() }
    bind<LocationDao>() with provider { instance<RadioDatabase>().locationDao() }
    bind<GenreDao>() with provider { instance<RadioDatabase>().genreDao() }
    bind<FiltersDao>() with provider { instance<RadioDatabase>().filtersDao() }
}

private fun pipelineModule() = Kodein.Module("pipelineModule") {
    pipelineBindings()
}
