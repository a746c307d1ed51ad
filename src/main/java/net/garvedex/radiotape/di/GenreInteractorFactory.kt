/*
 * Creates a GenreInteractor on each invoke, passing the GenreRepository found through the untagged
 * binding selected by the null tag.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.genre.GenreInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class GenreInteractorFactory : (NoArgBindingKodein<*>) -> GenreInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): GenreInteractor {
        return GenreInteractor(
            kodein.dkodein.Instance(TT(GenreRepositoryType()), null)
        )
    }
}
