/*
 * Creates the RecordHubImpl that PipelineModule keeps as the single instance behind RecordHub
 * lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.record.RecordHubImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RecordHubFactory : (NoArgSimpleBindingKodein<Any?>) -> RecordHubImpl {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = RecordHubImpl()
}
