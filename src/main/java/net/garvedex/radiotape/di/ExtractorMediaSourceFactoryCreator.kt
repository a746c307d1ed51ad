/*
 * Builds the extractor media source factory on the container's default data source factory, so
 * every media source it creates reads through that data source chain.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object ExtractorMediaSourceFactoryCreator : (NoArgBindingKodein<Any>) -> ExtractorMediaSource.Factory {
    override fun invoke(kodein: NoArgBindingKodein<Any>): ExtractorMediaSource.Factory =
        ExtractorMediaSource.Factory(kodein.instance<DefaultDataSourceFactory>())
}
