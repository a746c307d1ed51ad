package net.garvedex.radiotape.domain.stations

import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.model.InitialJsonObject
import net.garvedex.radiotape.domain.base.BaseInteractor

class StationsInteractor(private val stationsRepository: StationsRepository) : BaseInteractor() {
    fun getAllStations() = stationsRepository.getAllStations()

    fun saveStations(stations: List<RadioStationDB>) = stationsRepository.saveStations(stations)

    fun saveInitialInfo(info: InitialJsonObject) = stationsRepository.saveInitialInfo(info)

    fun getLastPlayedStation() = stationsRepository.getLastPlayedStation()

    fun saveLastPlayedStationId(id: Long) = stationsRepository.saveLastPlayedStationId(id)

    fun updateStation(stationDB: RadioStationDB) = stationsRepository.updateStation(stationDB)

    fun getSavedStations() = stationsRepository.getSavedStations()

    fun sendSearchEvent(str: String) {
        stationsRepository.sendSearchEvent(str)
    }

    fun observeSearchChanges(consumer: (String) -> Unit) {
        launch(parent = job) {
            // Each call opens its own subscription, which runs until the channel closes or the
            // interactor is disposed. The consumer runs in the coroutine's default context, not on
            // the caller's thread.
            stationsRepository.getUpdateSearch().openSubscription().consumeEach { consumer(it) }
        }
    }
}
