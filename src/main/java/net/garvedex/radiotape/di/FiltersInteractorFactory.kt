/*
 * Creates a FiltersInteractor when Kodein resolves it. It passes the untagged FiltersRepository
 * and the Boolean channel bound under the tag "filtersChangeEvent". Resolution throws if either
 * binding is absent.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.filters.FiltersInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class FiltersInteractorFactory : (NoArgBindingKodein<*>) -> FiltersInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): FiltersInteractor {
        return FiltersInteractor(
            kodein.dkodein.Instance(TT(FiltersRepositoryType()), null),
            kodein.dkodein.Instance(TT(ConflatedBooleanChannelType()), "filtersChangeEvent")
        )
    }
}
