/*
 * Loads and saves filter settings through local storage. Each save is then announced on a
 * conflated broadcast channel so that listeners can react to the new settings.
 */
package net.garvedex.radiotape.data.repository.filters

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.domain.filters.FiltersRepository

class FiltersRepositoryImpl(
        private val remote: FiltersStorageRemote,
        private val local: FiltersStorageLocal
) : FiltersRepository {

    /**
     * Because the channel is conflated, subscribers see only the latest saved settings, even if
     * that value was sent before they subscribed.
     */
    override val onFiltersUpdated = ConflatedBroadcastChannel<SettingFiltersDB>()

    override fun saveFilters(settingFiltersDB: SettingFiltersDB) {
        local.saveFilters(settingFiltersDB)
        // The local write finishes first. The notification runs in a new coroutine, so saveFilters
        // returns without waiting and listeners may be told after the call returns.
        launch {
            onFiltersUpdated.send(settingFiltersDB)
        }
    }

    override fun loadFilters(): SettingFiltersDB {
        return local.loadFilters()
    }

}
