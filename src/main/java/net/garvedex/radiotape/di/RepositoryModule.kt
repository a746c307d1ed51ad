/*
 * Declares the Kodein bindings for the repository layer. A single StationsRepositoryImpl is
 * created lazily and then handed out for three domain interfaces, so stations, genre and location
 * lookups share one object and its state. FiltersRepositoryImpl is bound on its own, with two
 * injected dependencies.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.filters.FiltersRepositoryImpl
import net.garvedex.radiotape.data.repository.stations.StationsRepositoryImpl
import net.garvedex.radiotape.domain.filters.FiltersRepository
import net.garvedex.radiotape.domain.genre.GenreRepository
import net.garvedex.radiotape.domain.location.LocationRepository
import net.garvedex.radiotape.domain.stations.StationsRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/**
 * As a function of Kodein.Builder, the object can be applied straight to a builder, which is what
 * repositoryBindings does.
 */
internal object RepositoryModule : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) {
        with(builder) {
            // The seven constructor arguments are resolved by type from other modules, so each
            // needed type must be bound somewhere in the same container.
            bind<StationsRepositoryImpl>() with singleton {
                StationsRepositoryImpl(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance()
                )
            }
            // The interface bindings return the concrete singleton rather than building new
            // objects; binding them to separate constructors would split the shared state.
            bind<StationsRepository>() with singleton { instance<StationsRepositoryImpl>() }
            bind<GenreRepository>() with singleton { instance<StationsRepositoryImpl>() }
            bind<LocationRepository>() with singleton { instance<StationsRepositoryImpl>() }
            bind<FiltersRepository>() with singleton { FiltersRepositoryImpl(instance(), instance()) }
        }

    }
}

/**
 * Extension wrapper so a container can call repositoryBindings() inside its builder block.
 */
internal fun Kodein.Builder.repositoryBindings() = RepositoryModule(this)
