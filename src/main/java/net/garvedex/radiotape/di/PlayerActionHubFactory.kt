/*
 * Creates the PlayerActionHubImpl that PipelineModule's Singleton binding keeps and returns for
 * PlayerActionHub requests.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHubImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object PlayerActionHubFactory : (NoArgSimpleBindingKodein<Any?>) -> PlayerActionHubImpl {
	override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>) = PlayerActionHubImpl()
}
