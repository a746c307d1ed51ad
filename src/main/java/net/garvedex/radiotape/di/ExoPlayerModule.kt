/*
 * Registers the player-related Kodein bindings, each Bind call keying a type token and attaching a
 * Provider or a Singleton. A Provider calls its creator on every retrieval. A Singleton calls its
 * creator once within the builder's scope and context, then reuses the result. The module is a
 * function value over Kodein.Builder, so it can be applied to any builder.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton

/**
 * Builds a fresh module and invokes it on the receiving builder, registering all eight bindings in
 * one call.
 */
internal fun Kodein.Builder.exoPlayerBindings() = ExoPlayerModule()(this)

internal class ExoPlayerModule : (Kodein.Builder) -> Unit {
    override operator fun invoke(builder: Kodein.Builder) {
        builder.Bind(TT(DefaultBandwidthMeterProvider())).with(Provider(builder.contextType, TT(DefaultBandwidthMeterProvider()), DefaultBandwidthMeterCreator))
        // Anonymous TypeReference subclasses capture TrackSelection.Factory and TrackSelector
        // directly, instead of through named reference classes.
        builder.Bind(TT(object : TypeReference<TrackSelection.Factory>() {})).with(Provider(builder.contextType, TT(AdaptiveTrackSelectionFactoryProvider()), AdaptiveTrackSelectionFactoryCreator))
        builder.Bind(TT(object : TypeReference<TrackSelector>() {})).with(Provider(builder.contextType, TT(DefaultTrackSelectorProvider()), DefaultTrackSelectorCreator))
        builder.Bind(TT(IcyHttpDataSourceFactoryProvider())).with(Provider(builder.contextType, TT(IcyHttpDataSourceFactoryProvider()), IcyHttpDataSourceFactoryCreator))
        // Singleton bindings, here and for the player and equalizer below, hand every requester in
        // the same scope the instance made on first retrieval.
        builder.Bind(TT(DefaultDataSourceFactorySingleton())).with(Singleton(builder.scope, builder.contextType, TT(DefaultDataSourceFactorySingleton()), null, DefaultDataSourceFactoryCreator))
        builder.Bind(TT(ExtractorMediaSourceFactoryBinding())).with(Provider(builder.contextType, TT(ExtractorMediaSourceFactoryProvider()), ExtractorMediaSourceFactoryCreator))
        builder.Bind(TT(SimpleExoPlayerBinding())).with(Singleton(builder.scope, builder.contextType, TT(SimpleExoPlayerSingleton()), null, SimpleExoPlayerCreator))
        builder.Bind(TT(AppEqualizerBinding())).with(Singleton(builder.scope, builder.contextType, TT(AppEqualizerSingleton()), null, AppEqualizerCreator))
    }
}
