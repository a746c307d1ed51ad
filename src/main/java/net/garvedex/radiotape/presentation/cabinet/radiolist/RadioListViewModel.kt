/*
 * Builds the radio station list for a screen and keeps each row's playback and favorite marks
 * current. bound() starts a load and opens coroutines, all under jobs, for favorite changes,
 * play/pause actions, station loading states and filter changes. Whole lists go out through
 * radioList; single-row changes go through updateStation as an event type paired with a state and
 * a position, where -1 gives no position. The last station reported by the player is kept so that
 * rebuilt lists show the same playing or loading mark.
 */
package net.garvedex.radiotape.presentation.cabinet.radiolist

import android.databinding.ObservableBoolean
import android.text.TextUtils

import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedChannel
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.pipeline.player_actions.Loading
import net.garvedex.radiotape.data.pipeline.player_actions.LoadingFinish
import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play
import net.garvedex.radiotape.data.pipeline.player_actions.PlayError
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState
import net.garvedex.radiotape.presentation.common.BaseViewModel

open class RadioListViewModel(
        private val stationsInteractor: StationsInteractor,
        val actionsInteractor: PlayerActionsInteractor,
        private val filtersInteractor: FiltersInteractor,
        private val router: RadioListContract.Router,
        private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>
) : BaseViewModel(), RadioListContract.ViewModel {

    /**
     * Stays null until getStations finishes; proccessData returns early while this or allFilters
     * is null.
     */
    private var allStations: List<RadioStationDB>? = null
    private var allFilters: SettingFiltersDB? = null
    private var searchQuery: String? = null
    /**
     * Set only from player events; proccessData copies its flags onto the row with the same id.
     */
    protected var currentStation: RadioStationState? = null

    /**
     * Conflated, so a list the view has not yet taken is replaced by the newer one.
     */
    override val radioList = ConflatedChannel<List<RadioStationState>>()
    /**
     * Created with no capacity, so each send suspends until the view receives it; every send
     * therefore runs inside a launched coroutine.
     */
    private val updateStation = Channel<Pair<RadioListContract.UpdateEvent, Pair<RadioStationState, Int>>>()
    override val onItemsNotFoundEvent = ObservableBoolean()
    override val hideKeyboard = ConflatedChannel<Boolean>()

    override fun updateStation(): Channel<Pair<RadioListContract.UpdateEvent, Pair<RadioStationState, Int>>> = updateStation

    override fun bound() {
        getStations()

        launch(parent = jobs) {
            actionsInteractor.subscribeToFavoriteChange().openSubscription().consumeEach { radioStation ->
                updateStation.send(RadioListContract.UpdateEvent.FAVORITE to (RadioStationState(radioStation, false, false) to -1))
            }
        }

        observePlayPause()

        launch(parent = jobs) {
            // Each filter change reloads both stations and filters, then rebuilds the list.
            filtersChangeEvent.consumeEach { getStations() }
        }
    }

    override fun search(newText: String?) {
        // Stored before the launch so proccessData reads the new query; a null query is sent on as
        // an empty string.
        searchQuery = newText
        stationsInteractor.sendSearchEvent(newText ?: "")
        launch(parent = jobs) {
            proccessData()
        }
    }

    protected fun observePlayPause() {
        launch(parent = jobs) {
            actionsInteractor.subscribeToPlayPause().consumeEach { action ->
                when (action) {
                    is Play -> changeStateItem(action.station, true, false)
                    is Pause -> changeStateItem(action.station, false, false)
                    is PlayError -> changeStateItem(action.station, false, false)
                }
            }
        }

        launch(parent = jobs) {
            actionsInteractor.subscribeToStationState().consumeEach { action ->
                when (action) {
                    is Loading -> changeStateItem(action.station, false, true)
                    is LoadingFinish -> changeStateItem(action.station, true, false)
                }
            }
        }
    }

    private suspend fun changeStateItem(station: RadioStationDB?, isPlaying: Boolean, isLoading: Boolean) {
        // A null station leaves currentStation and the view unchanged.
        if (station != null) {
            currentStation = RadioStationState(station, isPlaying, isLoading)
            updateStation.send(RadioListContract.UpdateEvent.PLAYBACK to (RadioStationState(station, isPlaying, isLoading) to -1))
        }
    }

    override fun getStations() {
        launch(parent = jobs) {
            // Stations and filters load one after the other on DefaultDispatcher, and proccessData
            // runs only after both.
            allStations = withContext(DefaultDispatcher) { stationsInteractor.getAllStations() }
            allFilters = withContext(DefaultDispatcher) { filtersInteractor.loadFilters() }
            proccessData()
        }
    }

    private suspend fun proccessData() {
        // A search made before the first load shows nothing; once the load ends, the stored query
        // is applied.
        if (allStations == null || allFilters == null) return

        // A non-empty search query matches by name only; otherwise the saved filters apply
        val result = if (TextUtils.isEmpty(searchQuery)) allStations!!.filter { it.filter(allFilters!!) } else allStations!!.filter { it.name.toLowerCase().contains(searchQuery!!.toLowerCase()) }
        // The empty flag is set before the list is sent.
        onItemsNotFoundEvent.set(result.isEmpty())
        radioList.send(result.map { radio ->
            val isPlaying = currentStation?.let { it.radioStation?.id == radio.id && it.isPlaying } ?: false
            val isLoading = currentStation?.let { it.radioStation?.id == radio.id && it.isLoading } ?: false
            RadioStationState(radio, isPlaying, isLoading)
        })
    }

    override fun onAddFavoriteClick(station: RadioStationState, position: Int) {
        // Toggled in place before the launch, so the row update already carries the new value; it
        // is saved and then broadcast, and that broadcast also reaches the subscription from
        // bound().
        station.radioStation.isFavorite = !station.radioStation.isFavorite
        launch(parent = jobs) {
            updateStation.send(RadioListContract.UpdateEvent.FAVORITE to (station to position))
            stationsInteractor.updateStation(station.radioStation)
            actionsInteractor.sendFavoriteChange(station.radioStation)
        }
    }

    override fun playStation(station: RadioStationState, position: Int) {
        // Set ahead of any player confirmation; the player's own event later arrives through
        // observePlayPause.
        station.isPlaying = true
        launch(parent = jobs) {
            updateStation.send(RadioListContract.UpdateEvent.PLAYBACK to (station to position))
        }
        // Called outside the coroutine, so it can run before the row update is received.
        actionsInteractor.sendPlayPause(Play(station.radioStation))
    }

    override fun pauseStation(station: RadioStationState, position: Int) {
        station.isPlaying = false
        launch(parent = jobs) {
            updateStation.send(RadioListContract.UpdateEvent.PLAYBACK to (station to position))
        }
        actionsInteractor.sendPlayPause(Pause(station.radioStation))
    }

    override fun openStation(station: RadioStationState, position: Int) {
        station.isPlaying = true
        launch(parent = jobs) {
            hideKeyboard.send(true)
            updateStation.send(RadioListContract.UpdateEvent.PLAYBACK to (station to position))
        }
        actionsInteractor.sendPlayPause(Play(station.radioStation))
        // Navigation runs at once, without waiting for the keyboard and row updates to be
        // received.
        router.navigateToRadioPlayer()
    }

    override fun unbound() {
    }
}
