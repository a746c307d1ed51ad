/*
 * Binds the four mapper classes with providers, so each retrieval constructs a fresh no-argument
 * mapper instead of sharing one. mappersBindings imports this module into a Kodein builder.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.model.mapper.CityMapper
import net.garvedex.radiotape.data.model.mapper.CountryMapper
import net.garvedex.radiotape.data.model.mapper.GenreMapper
import net.garvedex.radiotape.data.model.mapper.SubgenreMapper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider

internal val mappersModule: Kodein.Module = Kodein.Module {
    // No dependencies are fetched, so these bindings need nothing else registered.
    bind<CityMapper>() with provider {
        CityMapper()
    }
    bind<CountryMapper>() with provider {
        CountryMapper()
    }
    bind<GenreMapper>() with provider {
        GenreMapper()
    }
    bind<SubgenreMapper>() with provider {
        SubgenreMapper()
    }
}

internal fun Kodein.Builder.mappersBindings() = import(mappersModule)
