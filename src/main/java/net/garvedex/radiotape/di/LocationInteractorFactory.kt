/*
 * Creates a LocationInteractor on each invoke, passing the LocationRepository found through the
 * untagged binding selected by the null tag.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.location.LocationInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class LocationInteractorFactory : (NoArgBindingKodein<*>) -> LocationInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): LocationInteractor {
        return LocationInteractor(
            kodein.dkodein.Instance(TT(LocationRepositoryType()), null)
        )
    }
}
