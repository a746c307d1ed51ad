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

/**
 * Registers the hubs and event channels as singletons, so every injection site shares one instance
 * per container.
 */
internal object PipelineModule : (Kodein.Builder) -> Unit {
	override fun invoke(receiver: Kodein.Builder) {
		// The interface is the lookup key and the Impl is the created type, so consumers must
		// request PlayerActionHub, not PlayerActionHubImpl.
		val binder = receiver.Bind(TT(object : TypeReference<PlayerActionHub>() {}), null, null)
		binder.with(Singleton(receiver.scope, receiver.contextType, TT(object : TypeReference<PlayerActionHubImpl>() {}), null, PlayerActionHubFactory))
		val binder1 = receiver.Bind(TT(object : TypeReference<RecordHub>() {}), null, null)
		binder1.with(Singleton(receiver.scope, receiver.contextType, TT(object : TypeReference<RecordHubImpl>() {}), null, RecordHubFactory))
		// Tags keep same-typed channels apart. A conflated channel keeps only its latest value,
		// which new subscribers receive first.
		val binder2 = receiver.Bind(TT(object : TypeReference<ConflatedBroadcastChannel<String>>() {}), "equalizerChangeEvent", null)
		binder2.with(Singleton(receiver.scope, receiver.contextType, TT(PipelineSingleton1()), null, EqualizerChangeEventFactory))
		val binder3 = receiver.Bind(TT(object : TypeReference<ConflatedBroadcastChannel<Boolean>>() {}), "filtersChangeEvent", null)
		binder3.with(Singleton(receiver.scope, receiver.contextType, TT(PipelineSingleton2()), null, FiltersChangeEventFactory))
		// Bound as a plain BroadcastChannel, so lookups must use that exact type plus the tag.
		val binder4 = receiver.Bind(TT(object : TypeReference<BroadcastChannel<Boolean>>() {}), "startDragEvent", null)
		binder4.with(Singleton(receiver.scope, receiver.contextType, TT(PipelineSingleton3()), null, StartDragEventFactory))
	}
}

internal fun Kodein.Builder.pipelineBindings() = PipelineModule(this)
