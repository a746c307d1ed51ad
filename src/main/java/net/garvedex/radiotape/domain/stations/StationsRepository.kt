/*
 * Describes station data access: station, country, city and genre lists, saving stations and
 * initial info, the last played station by id, and search text, with sendSearchEvent and
 * getUpdateSearch as its paired entry points.
 */
package net.garvedex.radiotape.domain.stations

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.data.model.InitialJsonObject

interface StationsRepository {
    fun getAllStations(): List<RadioStationDB>
    fun saveStations(stations: List<RadioStationDB>)
    fun updateStation(stationDB: RadioStationDB)
    fun getSavedStations(): List<RadioStationDB>
    fun getAllCountries(): List<Country>
    fun getAllCities(): List<City>
    fun saveInitialInfo(info: InitialJsonObject)
    fun getAllGenres(): List<Genre>
    /**
     * Nullable, so callers must handle having no last played station.
     */
    fun getLastPlayedStation(): RadioStationDB?
    fun saveLastPlayedStationId(id: Long)
    fun sendSearchEvent(str: String)
    /**
     * Conflated, so a subscriber sees only the most recent search string.
     */
    fun getUpdateSearch(): ConflatedBroadcastChannel<String>

}
