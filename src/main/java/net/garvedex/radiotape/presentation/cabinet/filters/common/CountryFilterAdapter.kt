/*
 * Drives the two-level country filter list. Countries with a positive id become expandable rows,
 * and their cities are shown by a cached CityFilterAdapter. checkItem copies a child adapter's
 * checked state onto its country, and isAllChecked scans every city.
 */
package net.garvedex.radiotape.presentation.cabinet.filters.common

import android.view.LayoutInflater

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Filtrable

class CountryFilterAdapter(layoutInflater: LayoutInflater,
                           var saveFilterChannel: ConflatedBroadcastChannel<Boolean>)
    : BaseFiltersAdapter<Country>(layoutInflater = layoutInflater, saveFiltersChannel = saveFilterChannel) {

    /**
     * Child adapters, keyed by the position of their country in dataList.
     */
    private val adaptersMap: MutableMap<Int, BaseFiltersAdapter<*>> = HashMap()

    override fun getItemViewType(position: Int): Int =
            if (dataList[position].id > 0) {
                VIEW_TYPE_CATEGORY
            } else {
                VIEW_TYPE_FILTER
            }

    /**
     * The first call for a position builds a city adapter from that country's cityList and caches
     * it, and later calls return the same instance.
     */
    override fun createAdapterForCategory(position: Int): BaseFiltersAdapter<*> {
        return adaptersMap[position] ?: CityFilterAdapter(layoutInflater, this, saveFilterChannel).also { adapter ->
            adapter.setData(dataList[position].cityList)
            adaptersMap[position] = adapter
        }
    }

    override fun checkItem(adapter: BaseFiltersAdapter<*>, anyChecked: Boolean) {
        // Matches by identity, so only the country whose cached child is this exact adapter gets
        // updated.
        val positions = adaptersMap.iterator().asSequence().filter { it.value === adapter }.map { it.key }
        positions.forEach {
            dataList[it].checked = anyChecked
        }
    }

    override fun isAllChecked(): Boolean {
        var isAllChecked = true
        for (country in dataList) {
            country.cityList.let { list ->
                list.forEach { city ->
                    if (isAllChecked && (city.checked || city.id == Filtrable.ID_ALL && list.size > 1)) {
                        isAllChecked = true
                    } else {
                        isAllChecked = false
                    }
                }
            }
        }
        return isAllChecked
    }

    override fun cancelAllJobs() {
        // Cancels this adapter's own jobs first, then the jobs of every cached city adapter.
        super.cancelAllJobs()
        adaptersMap.iterator().forEach { it.value.cancelAllJobs() }
    }
}
