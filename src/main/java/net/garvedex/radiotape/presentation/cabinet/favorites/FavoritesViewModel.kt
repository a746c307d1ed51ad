package net.garvedex.radiotape.presentation.cabinet.favorites

import android.os.Handler

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListViewModel
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState

class FavoritesViewModel(private val stationsInteractor: StationsInteractor,
                         actionsInteractor: PlayerActionsInteractor,
                         filtersInteractor: FiltersInteractor,
                         private val router: FavoritesContract.Router,
                         filtersChangeEvent: ConflatedBroadcastChannel<Boolean>) : RadioListViewModel(stationsInteractor,
        actionsInteractor,
        filtersInteractor,
        router,
        filtersChangeEvent), FavoritesContract.ViewModel {

    private var updateJob: Job? = null

    /**
     * Unbuffered channel: each send suspends until a receiver takes it.
     */
    private val stationUpdated = Channel<RadioStationDB>()
    override fun onStationUpdated(): Channel<RadioStationDB> {
        return stationUpdated
    }

    override fun bound() {
        observePlayPause()
        launch(parent = jobs) {
            updateStations()
        }

        // A station favorited elsewhere is added to the list; any other change reloads it
        launch(parent = jobs) {
            actionsInteractor.subscribeToFavoriteChange().openSubscription().consumeEach {
                if (it.isFavorite) stationUpdated.send(it) else updateStations()
            }
        }
    }

    override fun unbound() {

    }

    @Synchronized
    private fun updateStations() {
        // Cancels any earlier reload so rapid favorite changes leave only the newest load running,
        // and a stale list cannot be sent after a fresher one. Synchronized, as the initial reload
        // and a favorite change can call this at once from pool threads.
        updateJob?.cancel()
        updateJob = launch(parent = jobs) {
            val radioStations = stationsInteractor.getSavedStations()
            // An empty result still sends an empty list, after the not-found flag is set.
            onItemsNotFoundEvent.set(radioStations.isEmpty())
            radioList.send(radioStations.map {
                // Only the row whose id matches the current station can be marked playing or
                // loading; with no current station, every row is false.
                val isPlaying = currentStation?.radioStation?.id == it.id && currentStation?.isPlaying == true
                val isLoading = currentStation?.radioStation?.id == it.id && currentStation?.isLoading == true
                RadioStationState(it, isPlaying, isLoading)
            })

        }
    }

    override fun goBack() {
        router.goBack()
    }

    override fun openStation(station: RadioStationState, position: Int) {
        goBack()
        // Open the station shortly after navigating back
        Handler().postDelayed({
            super.openStation(station, position)
        }, 600)
    }
}
