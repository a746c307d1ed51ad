/*
 * Drives the two-level genre list. Genres with a positive id become expandable rows, each backed
 * by a cached SubgenreAdapter built from its subganre list. checkItem copies a child's checked
 * state to its genre, and isAllChecked scans every subgenre.
 */
package net.garvedex.radiotape.presentation.cabinet.filters.common

import android.view.LayoutInflater

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.data.model.Genre

class GenreAdapter(layoutInflater: LayoutInflater,
                   var saveFilterChannel: ConflatedBroadcastChannel<Boolean>)
    : BaseFiltersAdapter<Genre>(layoutInflater = layoutInflater, saveFiltersChannel = saveFilterChannel) {

    private val adaptersMap: MutableMap<Int, BaseFiltersAdapter<*>> = HashMap()

    override fun getItemViewType(position: Int): Int =
            if (dataList[position].id > 0) {
                VIEW_TYPE_CATEGORY
            } else {
                VIEW_TYPE_FILTER
            }

    override fun createAdapterForCategory(position: Int): BaseFiltersAdapter<*> {
        // Cached per position, so each genre row reuses one child adapter after it is first
        // expanded.
        return adaptersMap[position] ?: SubgenreAdapter(layoutInflater, this, saveFilterChannel).also { adapter ->
            adapter.setData(dataList[position].subganre)
            adaptersMap[position] = adapter
        }
    }

    override fun checkItem(adapter: BaseFiltersAdapter<*>, anyChecked: Boolean) {
        // Identity comparison picks out the genre that owns this child adapter.
        val positions = adaptersMap.iterator().asSequence().filter { it.value === adapter }.map { it.key }
        positions.forEach {
            dataList[it].checked = anyChecked
        }
    }

    override fun isAllChecked(): Boolean {
        var isAllChecked = true
        for (genre in dataList) {
            genre.subganre.let { list ->
                list.forEach { subgenre ->
                    if (isAllChecked && (subgenre.checked || subgenre.id == Filtrable.ID_ALL && list.size > 1)) {
                        isAllChecked = true
                    } else {
                        isAllChecked = false
                    }
                }
            }
        }
        return isAllChecked
    }
}
