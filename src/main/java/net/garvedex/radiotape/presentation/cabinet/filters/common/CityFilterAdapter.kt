/*
 * Lists the cities of one country as nested rows, with every position using the subfilter view
 * type. The parent CountryFilterAdapter creates it and passes in the save channel it shares.
 */
package net.garvedex.radiotape.presentation.cabinet.filters.common

import android.view.LayoutInflater

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.model.City

class CityFilterAdapter(layoutInflater: LayoutInflater,
                        override val parentAdapter: CountryFilterAdapter,
                        saveFilterChannel: ConflatedBroadcastChannel<Boolean>)
    : BaseFiltersAdapter<City>(layoutInflater = layoutInflater, saveFiltersChannel = saveFilterChannel) {

    override fun getItemViewType(position: Int) = VIEW_TYPE_SUBFILTER
}
