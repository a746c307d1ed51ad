/*
 * Builds the default data source factory around the ICY HTTP factory, so network reads go through
 * the ICY-aware source while local sources use the Application context.
 */
package net.garvedex.radiotape.di

import android.app.Application

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory

internal object DefaultDataSourceFactoryCreator : (NoArgSimpleBindingKodein<Any?>) -> DefaultDataSourceFactory {
    /**
     * All three dependencies come from the container, and the bound bandwidth meter receives the
     * transfer measurements of every source this factory creates.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<Any?>): DefaultDataSourceFactory =
        DefaultDataSourceFactory(kodein.instance<Application>(),
            kodein.instance<DefaultBandwidthMeter>(),
            kodein.instance<IcyHttpDataSourceFactory>()
        )
}
