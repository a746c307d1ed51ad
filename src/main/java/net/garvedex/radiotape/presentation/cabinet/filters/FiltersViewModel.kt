/*
 * Backs a filter screen for picking countries with their cities and genres with their subgenres.
 * On bind it fetches both catalogues in parallel and puts an "all" header entry first at each
 * level. It then marks the saved selection on them and pushes the lists to the view through
 * conflated channels. Saves go through saveFilters, which cancels any earlier save job before
 * starting a new one, and which writes nothing until both lists are loaded.
 */
package net.garvedex.radiotape.presentation.cabinet.filters

import android.databinding.ObservableBoolean
import android.support.annotation.VisibleForTesting

import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedChannel
import kotlinx.coroutines.experimental.channels.consumeEach

import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.data.model.Subgenre
import net.garvedex.radiotape.data.repository.resources.ResourcesStorage
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.genre.GenreInteractor
import net.garvedex.radiotape.domain.location.LocationInteractor
import net.garvedex.radiotape.presentation.common.BaseViewModel

class FiltersViewModel(
    private val locationInteractor: LocationInteractor,
    private val genreInteractor: GenreInteractor,
    private val filtersInteractor: FiltersInteractor,
    private val router: FiltersContract.Router,
    private val resourcesStorage: ResourcesStorage,
    private val saveFilterChannel: ConflatedBroadcastChannel<Boolean>
) : BaseViewModel(), FiltersContract.ViewModel {

    /**
     * Conflated, so a late reader still gets the latest list; bound sends each list once.
     */
    override val countryChannel = ConflatedChannel<List<Country>>()
    override val genresChannel = ConflatedChannel<List<Genre>>()
    override val expandGenreList = ConflatedBroadcastChannel<Boolean>()
    override val expandCountryList = ConflatedBroadcastChannel<Boolean>()
    override var closeDialogChannel = ConflatedBroadcastChannel<Any?>()
    override val progressVisibility = ObservableBoolean()

    /**
     * Assigned in bound after headers are added; saveFilters checks isInitialized before reading
     * them.
     */
    private lateinit var countries: List<Country>
    private lateinit var genres: List<Genre>
    /**
     * Most recent save coroutine, cancelled when a newer save starts.
     */
    private var saveFilterJob: Job? = null

    override fun bound() {
        launch(parent = jobs) {
            progressVisibility.set(true)
            // Both fetches start before either is awaited, so they run at the same time.
            val countriesJob = async(parent = jobs) { locationInteractor.getAllCountries() }
            val genresJob = async(parent = jobs) { genreInteractor.getAllGenres() }
            countries = addHeaders(countriesJob.await())
            genres = addHeadersToGenres(genresJob.await())
            // The saved selection is read on DefaultDispatcher and applied after the headers are
            // added, so the lists sent below already show it.
            val settingFiltersDB = withContext(DefaultDispatcher) { filtersInteractor.loadFilters() }
            applyFilters(settingFiltersDB, countries, genres)
            countryChannel.send(countries)
            genresChannel.send(genres)
            progressVisibility.set(false)
        }
        // Persist the filters each time a save is requested
        launch(parent = jobs) {
            saveFilterChannel.openSubscription().consumeEach {
                // Each request waits 100 ms, then saveFilters cancels any save still running and
                // starts a new one.
                delay(100)
                saveFilters()
            }
        }
    }

    @VisibleForTesting
    internal fun applyFilters(
        filters: SettingFiltersDB,
        countries: List<Country>,
        genres: List<Genre>
    ) {
        filters.apply {
            // Country and city ids are matched against the country list, and genre and subgenre
            // ids against the genre list.
            SettingFiltersDB.applyFilters(countries, countriesId, cityIds)
            SettingFiltersDB.applyFilters(genres, genreIds, subgenreIds)
        }
    }

    override fun expandGenreList(isExpanded: Boolean) {
        launch(parent = jobs) {
            // Sends the opposite of the state the view reports, so each call toggles the list.
            expandGenreList.send(!isExpanded)
        }
    }

    override fun expandCountryList(isExpanded: Boolean) {
        launch(parent = jobs) {
            expandCountryList.send(!isExpanded)
        }
    }

    override fun onCloseDialog() {
        launch(parent = jobs) {
            closeDialogChannel.send(null)
        }
    }

    @VisibleForTesting
    internal fun addHeadersToGenres(genres: List<Genre>): List<Genre> {
        val mutList = genres.toMutableList()
        // The list is a copy, but the Genre objects are the caller's, so their subganre lists are
        // replaced in place. The loop also reaches the new header, so [Rock, Jazz] becomes [All,
        // Rock, Jazz], each with an all-subgenre entry first.
        mutList.add(0, createGenreHeader())
        mutList.forEach {
            val mutSubList = it.subganre.toMutableList()
            mutSubList.add(0, createSubgenreHeader(it.id))
            it.subganre = mutSubList
        }
        return mutList
    }

    @VisibleForTesting
    internal fun addHeaders(countries: List<Country>): List<Country> {
        val mutList = countries.toMutableList()
        mutList.add(0, createCountryHeader())
        // As with genres, every country, the header included, gets a city header carrying that
        // country's id.
        mutList.forEach {
            val mutCityList = it.cityList.toMutableList()
            mutCityList.add(0, createCityHeader(it.id))
            it.cityList = mutCityList
        }
        return mutList
    }

    // Header entries use the id Filtrable.ID_ALL (-1)
    private fun createGenreHeader() = Genre(Filtrable.ID_ALL, resourcesStorage.getAllGenresHeader())

    private fun createSubgenreHeader(genreId: Long) =
        Subgenre(Filtrable.ID_ALL, resourcesStorage.getAllSubgenresHeader(), genreId)

    private fun createCountryHeader() = Country(Filtrable.ID_ALL, resourcesStorage.getAllCountriesLabel())

    private fun createCityHeader(countryId: Long) =
        City(Filtrable.ID_ALL, resourcesStorage.getAllCitiesLabel(), countryId)

    override fun hasCheckedItems(): Boolean {
        // True only when both lists have a checked entry at the top level or among children, so
        // countries alone give false.
        return containsCheckedItems(countries) && containsCheckedItems(genres)
    }

    /**
     * Children are scanned only on entries whose child is not null.
     */
    private fun containsCheckedItems(filterables: List<Filtrable>) = filterables.any { it.checked }
            || filterables.filter { it.child != null }
        .any { it.child!!.any { it.checked } }


    override fun onFiltersFragmentClose() {
        // save only launches the write, so the router closes the screen without waiting for it.
        save()
        router.onFiltersFragmentClose()
    }

    override fun save() {
        launch(parent = jobs) { saveFilters() }
    }

    override fun saveFilters() {
        saveFilterJob?.cancel()
        saveFilterJob = launch(parent = jobs) {
            // Writes nothing if bound has not yet assigned both lists, so closing before loading
            // ends saves nothing.
            if (this@FiltersViewModel::countries.isInitialized && this@FiltersViewModel::genres.isInitialized) {
                filtersInteractor.saveFilters(countries, genres, true)
            }
        }
    }
}
