/*
 * Supplies FiltersViewModel instances for a ViewModelProvider, built from location, genre and
 * filter interactors, the router, resources and saveFilterChannel.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.data.repository.resources.ResourcesStorage
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.genre.GenreInteractor
import net.garvedex.radiotape.domain.location.LocationInteractor
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersViewModel

class FiltersFactory(
        private val locationInteractor: LocationInteractor,
        private val genreInteractor: GenreInteractor,
        private val filtersInteractor: FiltersInteractor,
        private val router : FiltersContract.Router,
        private val resourcesStorage: ResourcesStorage,
        private val saveFilterChannel: ConflatedBroadcastChannel<Boolean>
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and the result cast unchecked, so ask it only for FiltersViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = FiltersViewModel(
            locationInteractor,
            genreInteractor,
            filtersInteractor,
            router,
            resourcesStorage,
            saveFilterChannel
    ) as T
}
