/*
 * Forwards station, location and genre reads and writes to three DAOs without changing the
 * results, so mapping and sorting are left to callers such as StationsRepositoryImpl.
 * saveInitialInfo is the bulk import that fills every table from one InitialJsonObject.
 */
package net.garvedex.radiotape.data.repository.stations

import net.garvedex.radiotape.data.db.dao.GenreDao
import net.garvedex.radiotape.data.db.dao.LocationDao
import net.garvedex.radiotape.data.db.dao.RadioStationDao
import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SubgenreDB
import net.garvedex.radiotape.data.model.InitialJsonObject

class StationsStorageLocal(
        private val stationDao: RadioStationDao,
        private val locationDao: LocationDao,
        private val genreDao: GenreDao) {

    fun getAllStations(): List<RadioStationDB> = stationDao.getAll()

    fun insertStations(stations: List<RadioStationDB>) {
        stationDao.insertAll(stations)
    }

    /**
     * Inserts entity tables before the link tables that pair them: cities and countries before
     * country-city links, and genres and subgenres before genre-subgenre links.
     */
    fun saveInitialInfo(info: InitialJsonObject) {
        stationDao.insertAll(info.stations)
        locationDao.insertAllCities(info.cities)
        locationDao.insertAllCountries(info.countries)
        locationDao.insertAllCountryCity(info.countryCities)
        genreDao.insertAllGenres(info.genres)
        genreDao.insertAllSubGenres(info.subgenres)
        genreDao.insertAllGenreSubgenre(info.genreSubgenre)
    }

    fun getAllGenres(): List<GenreDB> {
        return genreDao.getAllGenres()
    }

    fun getAllCountries(): List<CountryDB> {
        return locationDao.getAllCountries()
    }

    fun getAllCities(): List<CityDB> {
        return locationDao.getAllCities()
    }

    fun getCitiesForCountry(id: Long): List<CityDB> {
        return locationDao.getCitiesForCountry(id)
    }

    /**
     * Returns the subgenres of the genre with this id, read through locationDao rather than
     * genreDao.
     */
    fun getSubgenres(id: Long): List<SubgenreDB> {
        return locationDao.getSubgenres(id)
    }

    /**
     * Returns null when no station has this id, and getLastPlayedStation passes that null on
     * unchanged.
     */
    fun getStationById(id: Long): RadioStationDB? {
        return stationDao.getStationById(id)
    }

    fun updateStation(stationDB: RadioStationDB) {
        stationDao.updateStation(stationDB)
    }

    fun getSavedStations(): List<RadioStationDB> {
        return stationDao.getSavedStations()
    }

}
