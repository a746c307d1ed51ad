/*
 * Creates a StationsInteractor on each invoke, passing the StationsRepository found through the
 * untagged binding selected by the null tag.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.stations.StationsInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class StationsInteractorFactory : (NoArgBindingKodein<*>) -> StationsInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): StationsInteractor {
        return StationsInteractor(
            kodein.dkodein.Instance(TT(StationsRepositoryType()), null)
        )
    }
}
