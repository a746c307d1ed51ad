/*
 * Lists the subgenres of one genre as nested rows, always with the subfilter view type. Unlike the
 * city adapter, it also passes its GenreAdapter parent to the base constructor.
 */
package net.garvedex.radiotape.presentation.cabinet.filters.common

import android.view.LayoutInflater

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.model.Subgenre

class SubgenreAdapter(layoutInflater: LayoutInflater,
                      override val parentAdapter: GenreAdapter,
                      saveFilterChannel: ConflatedBroadcastChannel<Boolean>)
    : BaseFiltersAdapter<Subgenre>(layoutInflater = layoutInflater, parentAdapter = parentAdapter, saveFiltersChannel = saveFilterChannel) {

    override fun getItemViewType(position: Int) = VIEW_TYPE_SUBFILTER
}
