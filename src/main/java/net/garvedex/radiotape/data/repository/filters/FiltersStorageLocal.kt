/*
 * Wraps FiltersDao to load and save filter settings.
 */
package net.garvedex.radiotape.data.repository.filters

import net.garvedex.radiotape.data.db.dao.FiltersDao
import net.garvedex.radiotape.data.db.model.SettingFiltersDB

class FiltersStorageLocal(private val dao: FiltersDao) {

    fun loadFilters(): SettingFiltersDB {
        // When the DAO returns null, this falls back to a newly built SettingFiltersDB, so callers
        // never get null.
        return dao.getSettings() ?: SettingFiltersDB()
    }

    fun saveFilters(settingFiltersDB: SettingFiltersDB) {
        dao.update(settingFiltersDB)
    }
}
