/*
 * ViewModel factory that passes the three interactors to AddedFiltersViewModel, the only class it
 * can build.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.genre.GenreInteractor
import net.garvedex.radiotape.domain.location.LocationInteractor
import net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersViewModel

class AddedFiltersFactory(
    private val locationInteractor: LocationInteractor,
    private val genreInteractor: GenreInteractor,
    private val filtersInteractor: FiltersInteractor
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never read and the cast is unchecked, so asking for any other class still
     * returns an AddedFiltersViewModel. Each call builds a new instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AddedFiltersViewModel(locationInteractor, genreInteractor, filtersInteractor) as T
}
