/*
 * Registers the playback pipeline's shared objects in a Kodein builder: two hub interfaces, each
 * bound to an implementation singleton, and three event channels told apart by tag. Each binding
 * pairs a type token for what it creates with a factory object. The Singleton wrapper calls that
 * factory once and hands the same result to every caller asking for that type and tag, so all
 * consumers share one hub or channel.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHub
import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHubImpl
import net.garvedex.radiotape.data.pipeline.record.RecordHub
import net.garvedex.radiotape.data.pipeline.record.RecordHubImpl
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.Singleton

internal object PipelineModule : (Kodein.Builder) -> Unit {
	override fun invoke(builder: Kodein.Builder) {
		// Callers ask for the PlayerActionHub interface but receive the one PlayerActionHubImpl
		// built by PlayerActionHubFactory.
		builder.Bind(TT(object : TypeReference<PlayerActionHub>() {}), null, null).with(Singleton(builder.scope, builder.contextType, TT(object : TypeReference<PlayerActionHubImpl>() {}), null, PlayerActionHubFactory))
		builder.Bind(TT(object : TypeReference<RecordHub>() {}), null, null).with(Singleton(builder.scope, builder.contextType, TT(object : TypeReference<RecordHubImpl>() {}), null, RecordHubFactory))
		// Tagged binding, so a lookup must pass the same tag string as well as the matching
		// channel type to find it.
		builder.Bind(TT(object : TypeReference<ConflatedBroadcastChannel<String>>() {}), "equalizerChangeEvent", null).with(Singleton(builder.scope, builder.contextType, TT(EqualizerChangeEventSingleton()), null, EqualizerChangeEventFactory))
		builder.Bind(TT(object : TypeReference<ConflatedBroadcastChannel<Boolean>>() {}), "filtersChangeEvent", null).with(Singleton(builder.scope, builder.contextType, TT(FiltersChangeEventSingleton()), null, FiltersChangeEventFactory))
		// Unlike the two conflated channels above, this one gets buffer capacity 1 from its
		// factory.
		builder.Bind(TT(object : TypeReference<BroadcastChannel<Boolean>>() {}), "startDragEvent", null).with(Singleton(builder.scope, builder.contextType, TT(StartDragEventSingleton()), null, StartDragEventFactory))
	}
}

/**
 * Extension form, so a Kodein builder block can apply this module by calling pipelineBindings().
 */
internal fun Kodein.Builder.pipelineBindings() = PipelineModule(this)
