/*
 * Serves stations, genres and locations to the domain layer by reading from StationsStorageLocal,
 * mapping database rows into domain models and sorting them by name, while writes go straight to
 * local storage. The last played station is found in two steps: an id kept in
 * SharedPreferencesStorage, then a database lookup by that id. Search text is published through a
 * conflated broadcast channel that subscribers obtain from getUpdateSearch, so they see only the
 * newest value.
 */
package net.garvedex.radiotape.data.repository.stations

import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.data.model.InitialJsonObject
import net.garvedex.radiotape.data.model.mapper.CityMapper
import net.garvedex.radiotape.data.model.mapper.CountryMapper
import net.garvedex.radiotape.data.model.mapper.GenreMapper
import net.garvedex.radiotape.data.model.mapper.SubgenreMapper
import net.garvedex.radiotape.data.repository.SharedPreferencesStorage
import net.garvedex.radiotape.domain.genre.GenreRepository
import net.garvedex.radiotape.domain.location.LocationRepository
import net.garvedex.radiotape.domain.stations.StationsRepository

class StationsRepositoryImpl(
        private val stationsRemote: StationsStorageRemote,
        private val stationsLocal: StationsStorageLocal,
        private val sharedPreferencesStorage: SharedPreferencesStorage,
        private val countryMapper: CountryMapper,
        private val cityMapper: CityMapper,
        private val genreMapper: GenreMapper,
        private val subgenreMapper: SubgenreMapper
) : StationsRepository, GenreRepository, LocationRepository {

    /**
     * Holds only the latest search string: a subscriber that opens after a send still gets that
     * last value, and a newer send replaces one not yet read.
     */
    private val updateSearch: ConflatedBroadcastChannel<String> = ConflatedBroadcastChannel()

    override fun getUpdateSearch() = updateSearch

    /**
     * Issues one city query per country after the country query, so N countries cost N+1 database
     * calls; each country's cityList is set to its cities sorted by name, then the countries
     * themselves are sorted by name.
     */
    override fun getAllCountries(): List<Country> {
        return stationsLocal.getAllCountries()
                .let { countryMapper.map(it) }
                .onEach { country ->
                    country.cityList = stationsLocal.getCitiesForCountry(country.id)
                            .let { cityMapper.map(it, country.id) }
                            .sortedBy { it.name }
                }
                .sortedBy { it.name }
    }

    override fun getAllCities(): List<City> {
        return stationsLocal.getAllCities()
                .let { cityMapper.map(it, -1L) }
                .sortedBy { it.name }
    }

    override fun getAllStations(): List<RadioStationDB> {
        return stationsLocal.getAllStations()
    }

    override fun saveStations(stations: List<RadioStationDB>) {
        stationsLocal.insertStations(stations)
    }

    override fun saveInitialInfo(info: InitialJsonObject) {
        stationsLocal.saveInitialInfo(info)
    }

    override fun getAllGenres(): List<Genre> {
        return stationsLocal.getAllGenres()
                .let { genreMapper.map(it) }
                .onEach { genre ->
                    genre.subganre = stationsLocal.getSubgenres(genre.id)
                            .let { subgenreMapper.map(it, genre.id) }
                            .sortedBy { it.name }
                }
                .sortedBy { it.name }
    }

    override fun getLastPlayedStation(): RadioStationDB? {
        return sharedPreferencesStorage.getLastPlayedStationId().let {
            stationsLocal.getStationById(it)
        }
    }

    override fun saveLastPlayedStationId(id: Long) {
        sharedPreferencesStorage.saveLastPlayedStationId(id)
    }

    override fun updateStation(stationDB: RadioStationDB) {
        stationsLocal.updateStation(stationDB)
    }

    override fun getSavedStations(): List<RadioStationDB> {
        return stationsLocal.getSavedStations()
    }

    override fun sendSearchEvent(str: String) {
        // Sends inside a new coroutine, so the caller returns without waiting for the send to
        // finish.
        launch {
            updateSearch.send(str)
        }
    }

}
