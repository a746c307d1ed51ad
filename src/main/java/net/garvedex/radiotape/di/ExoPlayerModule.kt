package net.garvedex.radiotape.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton

/**
 * Registers eight bindings; the Provider and Singleton choice decides whether retrievals share one
 * instance.
 */
internal class ExoPlayerModule : (Kodein.Builder) -> Unit {
    override operator fun invoke(builder: Kodein.Builder) {
        // Provider runs its function on every retrieval, so each lookup gets a new instance.
        builder.Bind(TT(ExoPlayerBind1())).with(Provider(builder.contextType, TT(ExoPlayerProvider1()), ExoPlayerFunction1()))
        builder.Bind(TT(ExoPlayerBind2())).with(Provider(builder.contextType, TT(ExoPlayerProvider2()), ExoPlayerFunction2()))
        builder.Bind(TT(ExoPlayerBind3())).with(Provider(builder.contextType, TT(ExoPlayerProvider3()), ExoPlayerFunction3()))
        builder.Bind(TT(ExoPlayerBind4())).with(Provider(builder.contextType, TT(ExoPlayerProvider4()), ExoPlayerFunction4()))
        // Singleton builds once per scope context and reuses it; only bindings 5, 7 and 8 are
        // shared.
        builder.Bind(TT(ExoPlayerBind5())).with(Singleton(builder.scope, builder.contextType, TT(ExoPlayerSingleton5()), null, ExoPlayerFunction5()))
        builder.Bind(TT(ExoPlayerBind6())).with(Provider(builder.contextType, TT(ExoPlayerProvider6()), ExoPlayerFunction6()))
        builder.Bind(TT(ExoPlayerBind7())).with(Singleton(builder.scope, builder.contextType, TT(ExoPlayerSingleton7()), null, ExoPlayerFunction7()))
        builder.Bind(TT(ExoPlayerBind8())).with(Singleton(builder.scope, builder.contextType, TT(ExoPlayerSingleton8()), null, ExoPlayerFunction8()))
    }
}
