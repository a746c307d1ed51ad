/*
 * Saves the chosen countries and genres through the repository, then broadcasts the notify flag on
 * a conflated channel, so observers get only the latest flag. loadFilters reads the stored
 * settings back from the same repository.
 */
package net.garvedex.radiotape.domain.filters

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.domain.base.BaseInteractor

class FiltersInteractor(
        private val filtersRepository: FiltersRepository,
        private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>) : BaseInteractor() {

    fun saveFilters(countries: List<Country>, genres: List<Genre>, notify: Boolean) {
        filtersRepository.saveFilters(SettingFiltersDB.create(countries, genres))
        // send is a suspending call, so it runs in a coroutine, and the repository save has
        // already returned before it starts.
        launch {
            filtersChangeEvent.send(notify)
        }
    }

    fun observeFiltersChanges() = filtersChangeEvent

    fun loadFilters() = filtersRepository.loadFilters()
}
