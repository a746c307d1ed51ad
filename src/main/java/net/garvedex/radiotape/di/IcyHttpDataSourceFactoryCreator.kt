/*
 * Builds the ICY-aware HTTP data source factory that streams are fetched through. It tags every
 * request with a user agent that is derived from the Application and a fixed name. Each ICY
 * metadata update the data source reports is wrapped as IcyData and handed to the player actions
 * interactor, which links network reads to the player's action pipeline.
 */
package net.garvedex.radiotape.di

import android.app.Application

import com.google.android.exoplayer2.util.Util

import net.garvedex.radiotape.data.pipeline.player_actions.IcyData
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor

import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource
import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory

internal object IcyHttpDataSourceFactoryCreator : (NoArgBindingKodein<Any>) -> IcyHttpDataSourceFactory {
    override fun invoke(kodein: NoArgBindingKodein<Any>): IcyHttpDataSourceFactory {
        // The Context is the bound Application.
        return IcyHttpDataSourceFactory.Builder(Util.getUserAgent(kodein.instance<Application>(), "kjhk31uwfgdgseyhfd5y1g"))
            // Forwards stream title and URL changes to the player actions interactor
            .setIcyMetadataChangeListener(object : IcyHttpDataSource.IcyMetadataListener {
                override fun onIcyMetaData(metadata: IcyHttpDataSource.IcyMetadata) {
                    // The interactor is looked up inside the callback each time metadata arrives,
                    // not when the factory is built, so its binding only has to exist by then.
                    // Title and URL are passed on exactly as the metadata reports them.
                    kodein.instance<PlayerActionsInteractor>()
                        .sendIcyHeaderChange(IcyData(metadata.streamTitle, metadata.streamUrl))
                }
            })
            .build()
    }
}
