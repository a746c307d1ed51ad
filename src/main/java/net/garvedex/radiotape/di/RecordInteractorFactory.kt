/*
 * Creates a RecordInteractor on each invoke, passing the RecordHub found through the untagged
 * binding selected by the null tag.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.record.RecordInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class RecordInteractorFactory : (NoArgBindingKodein<*>) -> RecordInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): RecordInteractor {
        return RecordInteractor(
            kodein.dkodein.Instance(TT(RecordHubType()), null)
        )
    }
}
