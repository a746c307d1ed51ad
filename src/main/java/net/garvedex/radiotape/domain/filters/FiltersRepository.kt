/*
 * Contract for storing and reading filter settings, with a conflated channel that carries updated
 * filters.
 */
package net.garvedex.radiotape.domain.filters

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.db.model.SettingFiltersDB

interface FiltersRepository {
    val onFiltersUpdated: ConflatedBroadcastChannel<SettingFiltersDB>
    fun saveFilters(filters:SettingFiltersDB)
    fun loadFilters(): SettingFiltersDB
}
