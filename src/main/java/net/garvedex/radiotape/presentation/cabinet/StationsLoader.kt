/*
 * Fills the MainViewModel's stations state: it sets the last played station first, then loads all
 * stations and filters on DefaultDispatcher, then builds the processed list.
 */
package net.garvedex.radiotape.presentation.cabinet

import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.withContext

internal class StationsLoader(private val model: MainViewModel) {

    suspend fun CoroutineScope.load() {
        // Get last active station and set it to field
        model.currentStation = model.stationsInteractor.getLastPlayedStation()
        val stationsTask = async {
            model.listDb = withContext(DefaultDispatcher) {
                model.stationsInteractor.getAllStations()
            }
            model.filtersDB = withContext(DefaultDispatcher) {
                model.filtersInteractor.loadFilters()
            }
            // This runs only after listDb and filtersDB are both assigned, and its result is the
            // value of the async awaited below.
            model.proccessData()
        }
        model.stationsList = stationsTask.await()
    }

}
