/*
 * Presents the user's saved country and genre filters as two lists the view observes, and reloads
 * them whenever the filters interactor reports a true change. loadData fetches all countries and
 * genres in parallel, reads the stored settings on the default dispatcher, and fills countryList
 * and genreList before sending them on conflated channels. Deleting an item removes it from its
 * shown list, unchecks the matching entry in the full countries or genres list, and saves those
 * full lists. bound starts the change observation, and saving only happens once a load has set
 * countries and genres.
 */
package net.garvedex.radiotape.presentation.cabinet.added_filters

import android.databinding.ObservableBoolean

import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach

import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.data.model.Subgenre
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.genre.GenreInteractor
import net.garvedex.radiotape.domain.location.LocationInteractor
import net.garvedex.radiotape.presentation.common.BaseViewModel

class AddedFiltersViewModel(private val locationInteractor: LocationInteractor,
                            private val genreInteractor: GenreInteractor,
                            private val filtersInteractor: FiltersInteractor) : BaseViewModel(), AddedFiltersContract.ViewModel {

    override val countryChannel = ConflatedBroadcastChannel<List<Filtrable>>()
    override val genresChannel = ConflatedBroadcastChannel<List<Filtrable>>()
    /**
     * Not conflated: a click opens the dialog once, and a view recreated later is not sent it again.
     */
    override val showFiltersDialog = BroadcastChannel<Boolean>(1)
    /**
     * Conflated, so a view that subscribes later still receives the latest back signal.
     */
    override val goBackChannel = ConflatedBroadcastChannel<Boolean>()
    override val progressVisibility = ObservableBoolean()

    /**
     * Kept so that a new load or save cancels the previous one and only the latest one finishes.
     */
    private var loadFiltersJob: Job? = null
    private var saveFiltersJob: Job? = null
    private lateinit var countries: List<Country>
    private lateinit var genres: List<Genre>
    /**
     * Lists shown to the view; each load replaces them, and deletion changes them in place before
     * the same objects are sent again.
     */
    private lateinit var countryList: MutableList<Filtrable>
    private lateinit var genreList: MutableList<Filtrable>

    override fun bound() {
        observeFiltersChanges()
    }

    private fun observeFiltersChanges() {
        launch(parent = jobs) {
            filtersInteractor.observeFiltersChanges().consumeEach {
                if (it) {
                    // Only true signals trigger a reload, after a short wait.
                    delay(50)
                    loadData()
                }
            }
        }
    }

    override fun loadData() {
        // If two change signals arrive close together, cancelling here means only the second load
        // sends its lists.
        loadFiltersJob?.cancel()
        loadFiltersJob = launch(parent = jobs) {
            progressVisibility.set(true)
            // New empty lists each time, so applyFilters does not add to the previous load's
            // results.
            countryList = mutableListOf()
            genreList = mutableListOf()
            // Both fetches start before either await, so they run at the same time.
            val countriesDef = async(parent = jobs) { locationInteractor.getAllCountries() }
            val genresDef = async(parent = jobs) { genreInteractor.getAllGenres() }
            countries = countriesDef.await()
            genres = genresDef.await()
            val settingFiltersDB = withContext(DefaultDispatcher) {
                filtersInteractor.loadFilters()
            }
            applyFilters(settingFiltersDB, countries, genres)
            countryChannel.send(countryList)
            genresChannel.send(genreList)
            progressVisibility.set(false)
        }
    }

    private fun applyFilters(filters: SettingFiltersDB, countries: List<Country>, genres: List<Genre>) {
        // Given the full list, the stored parent and child ids, and the output list to fill.
        SettingFiltersDB.applyFilters(countries, filters.countriesId, filters.cityIds, countryList)
        SettingFiltersDB.applyFilters(genres, filters.genreIds, filters.subgenreIds, genreList)
    }

    override fun onItemDeleted(item: Filtrable) {
        launch(parent = jobs) {
            when (item) {
                is Country -> countryList.remove(item)
                is City -> countryList.remove(item)
                is Genre -> genreList.remove(item)
                is Subgenre -> genreList.remove(item)
            }
            // Both lists are sent even when only one changed.
            countryChannel.send(countryList)
            genresChannel.send(genreList)
            // The full lists are what saveFilters writes, so the entry must also be unchecked here
            // for the deletion to be stored.
            when (item) {
                is Country -> removeFiltrable(countries, item) { Country(-1) }
                is City -> removeFiltrable(countries, item) { Country(-1) }
                is Genre -> removeFiltrable(genres, item) { Genre(-1) }
                is Subgenre -> removeFiltrable(genres, item) { Genre(-1) }
            }
            saveFilters()
        }
    }

    private fun saveFilters() {
        if (::countries.isInitialized && ::genres.isInitialized) {
            saveFiltersJob?.cancel()
            saveFiltersJob = launch(parent = jobs) {
                filtersInteractor.saveFilters(countries, genres, false)
            }
        }
    }

    /**
     * A top-level match is unchecked along with all its children. Otherwise, for an item with
     * parentId >= 0, a placeholder parent from the factory gets that id and is looked up by
     * indexOf; the item is then unchecked in that parent's children. For example, a city with
     * parentId 7 leads to Country(-1) with its id set to 7. An item found in neither place is
     * ignored.
     */
    private fun <T : Filtrable> removeFiltrable(mainList: List<T>, item: T, parentTFactory: () -> T) {
        val indexOf = mainList.indexOf(item)
        if (indexOf >= 0) {
            mainList[indexOf].checked = false
            mainList[indexOf].child?.forEach { it.checked = false }
        } else {
            if (item.parentId >= 0) {
                val parentFiltrable = parentTFactory()
                parentFiltrable.id = item.parentId
                parentFiltrable.let { mainList.indexOf(it) }.run {
                    if (this >= 0) {
                        val childIndex = mainList[this].child?.indexOf(item)
                        if (childIndex != null && childIndex >= 0) mainList[this].child?.get(childIndex)?.checked = false
                    }
                }
            }
        }
    }

    /**
     * True only when countries and genres each have a checked entry or checked child; false before
     * the first load has set both lists.
     */
    override fun hasCheckedItems(): Boolean {
        if (::countries.isInitialized && ::genres.isInitialized) {
            return containsCheckedItems(countries) && containsCheckedItems(genres)
        } else {
            return false
        }
    }

    /**
     * Returns at the first checked entry or checked child; an empty list gives false.
     */
    private fun containsCheckedItems(filtrableList: List<Filtrable>): Boolean {
        for (filtrable in filtrableList) {
            if (filtrable.checked) {
                return true
            } else {
                filtrable.child?.forEach {
                    if (it.checked) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun goBack() {
        // send suspends, so it runs inside a coroutine owned by jobs.
        launch(parent = jobs) { goBackChannel.send(true) }
    }

    override fun onAddButtonClicked() {
        launch(parent = jobs) { showFiltersDialog.send(true) }
    }
}
