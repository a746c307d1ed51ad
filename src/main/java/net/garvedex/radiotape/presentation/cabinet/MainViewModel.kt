/*
 * Runs the main player screen. It keeps the current station, a station list and play, record and
 * quality-panel flags, and turns interactor events and UI clicks into values sent on channels the
 * view reads. The init block starts long-lived coroutines under jobs that restore the last played
 * station, lower a stored HIGH quality when the product isn't purchased, and mirror play/pause,
 * favorite, record and next/previous events into local state. Next and previous walk stationsList,
 * jumping between favorites only when the current station is a favorite, then mark the row as
 * playing and send Play.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.Manifest
import android.text.TextUtils
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.job.TimerJob
import net.garvedex.radiotape.data.pipeline.player_actions.ChangeQuality
import net.garvedex.radiotape.data.pipeline.player_actions.Next
import net.garvedex.radiotape.data.pipeline.player_actions.Pause
import net.garvedex.radiotape.data.pipeline.player_actions.Play
import net.garvedex.radiotape.data.pipeline.player_actions.PlayPauseAction
import net.garvedex.radiotape.data.pipeline.player_actions.Quality
import net.garvedex.radiotape.data.pipeline.record.RecordError
import net.garvedex.radiotape.data.pipeline.record.RecordFinished
import net.garvedex.radiotape.data.pipeline.record.RecordStarted
import net.garvedex.radiotape.data.pipeline.record.RecordState
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.record.RecordInteractor
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.paywall.BillingManager
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState
import net.garvedex.radiotape.presentation.common.BaseViewModel
import net.garvedex.radiotape.utils.logDebug

class MainViewModel(private val router: MainContract.Router,
						 private val billingManager: BillingManager,
						 private val playerActionsInteractor: PlayerActionsInteractor,
						 val stationsInteractor: StationsInteractor,
						 private val settingsInteractor: SettingsInteractor,
						 private val recordInteractor: RecordInteractor,
						 private val filtersChangeEvent: ConflatedBroadcastChannel<Boolean>,
						 val filtersInteractor: FiltersInteractor) : BaseViewModel(), MainContract.ViewModel {
	/**
	 * Conflated channels keep only the latest value, so a slow view sees just the newest state;
	 * the rendezvous channels below suspend the sender until the view receives.
	 */
	override val playPause = Channel<PlayPauseAction>(Channel.CONFLATED)
	override val qualityAnimation = Channel<Boolean>(Channel.CONFLATED)
	override val recordState = Channel<RecordState>(Channel.CONFLATED)
	override val stationChange = Channel<RadioStationDB>()
	override val qualityChange = Channel<Quality>()
	override val snoozeDialog = Channel<Boolean>()
	override val requestPermission = Channel<Array<String>>()

	/**
	 * Carries list row updates as (event, (row state, index in stationsList)); only playStation
	 * sends on it.
	 */
	private val updateStation = Channel<Pair<RadioListContract.UpdateEvent, Pair<RadioStationState, Int>>>()
	override fun updateStation() = updateStation
	/**
	 * stationsList is what next/previous walk and whose favorite flags are kept in step; listDb
	 * and filtersDB are the inputs of proccessData.
	 */
	var stationsList: List<RadioStationDB>? = null
	var filtersDB: SettingFiltersDB? = null
	var currentStation: RadioStationDB? = null
	var listDb: List<RadioStationDB>? = null
	/**
	 * Local mirrors of player, quality panel and recorder state; onPlayClick and startRecording
	 * pick their action from them.
	 */
	private var isPlaying = false
	private var isQualityShown = false
	private var isRecording = false

	init {
		// This coroutine stays inside consumeEach while the subscription is open, so the steps
		// before it run once, in order: restore the station, start a load, then enforce quality.
		launch(parent = jobs) {
			currentStation = stationsInteractor.getLastPlayedStation()
			getStations()

			if (currentStation != null) {
				stationChange.send(currentStation!!)
			}
			var quality = settingsInteractor.getQuality()
			// A saved HIGH quality without a purchase is lowered to MEDIUM and pushed to the view
			// and player; any other saved quality is not sent here.
			if (quality == Quality.HIGH && !billingManager.isProductPurchased()) {
				quality = Quality.MEDIUM
				chooseQuality(quality)
			}

			// A Play carries the station now playing, so currentStation follows it before the
			// action is forwarded.
			playerActionsInteractor.subscribeToPlayPause().openSubscription().consumeEach {
				if (it is Play) {
					currentStation = it.station
					if (currentStation != null) {
						stationChange.send(currentStation!!)
					}
					isPlaying = true
				} else if (it is Pause) {
					isPlaying = false
				}
				playPause.send(it)
			}
		}
		launch(parent = jobs) { observeStations(this@MainViewModel) }
		launch(parent = jobs) {
			// Each filter change event starts a fresh load; a new subscription to a conflated
			// broadcast channel first gets its latest value if one exists, so a load can also run
			// at start.
			filtersChangeEvent.consumeEach { getStations() }
		}
		launch(parent = jobs) {
			playerActionsInteractor.subscribeToFavoriteChange().openSubscription().consumeEach {
				// A station not in the list, or a null list, gives -1, and only the
				// current-station check below applies.
				val indexOf = stationsList?.indexOf(it) ?: -1
				if (indexOf >= 0) {
					stationsList!![indexOf].isFavorite = it.isFavorite
				}
				if (currentStation?.id == it.id) {
					currentStation = it
					stationChange.send(currentStation!!)
				}
			}
		}
		launch(parent = jobs) {
			recordInteractor.subscribeToRecordState().consumeEach {
				logDebug("RecorderService", it.toString())
				// Both finish and error clear the flag, so the next startRecording call starts a
				// recording instead of stopping one.
				if (it is RecordStarted) {
					isRecording = true
				} else if (it is RecordFinished) {
					isRecording = false
				} else if (it is RecordError) {
					isRecording = false
				}
				recordState.send(it)
			}
		}
		launch(parent = jobs) {
			playerActionsInteractor.subscribeToNextPrevious().openSubscription().consumeEach {
				// Any action that is not Next is treated as previous.
				if (it is Next) {
					onNextClick()
				} else {
					onPreviousClick()
				}
			}
		}
	}

	private fun getStations() {
		launch(parent = jobs) { loadStations(this@MainViewModel) }
	}

	/**
	 * Returns an empty list until both listDb and filtersDB are set. A non-empty query ignores the
	 * filters and matches names case-insensitively, e.g. "jazz" matches "Smooth Jazz FM"; an empty
	 * or null query applies filtersDB through each station's filter.
	 */
	internal fun proccessData(searchQuery: String? = null): List<RadioStationDB> {
		if (listDb != null && filtersDB != null) {
			val isSearch = !TextUtils.isEmpty(searchQuery)
			return if (isSearch) {
				listDb!!.filter { it.name.toLowerCase().contains(searchQuery!!.toLowerCase()) }
			} else {
				listDb!!.filter { it.filter(filtersDB!!) }
			}
		}
		return emptyList()
	}

	override fun onRecordClick() {
		launch(parent = jobs) {
			// Only asks the view for these permissions; recording itself starts through
			// startRecording.
			requestPermission.send(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))
		}
	}

	override fun onQualityClick() {
		launch(parent = jobs) {
			// Each click flips the panel state, and the conflated channel keeps only the latest.
			isQualityShown = !isQualityShown
			qualityAnimation.send(isQualityShown)
		}
	}

	override fun onNextClick() {
		launch(parent = jobs) {
			// position stays null when no target is found, so no Play is sent.
			var position: Int? = null
			if (currentStation != null && stationsList != null) {
				// From a favorite, next moves to the next favorite after it, e.g. favorites at 1
				// and 4 with current at 1 gives 4; if none follows, nothing changes.
				if (currentStation!!.isFavorite) {
					var i = stationsList!!.indexOf(currentStation!!) + 1
					while (i < stationsList!!.size) {
						if (stationsList!![i].isFavorite) {
							currentStation = stationsList!![i]
							position = i
							stationChange.send(currentStation!!)
							break
						}
						i++
					}
				} else {
					// From a non-favorite, next is the following row; at the last row nothing
					// happens. A station missing from the list gives -1 + 1 = 0, the first row.
					val indexOf = stationsList!!.indexOf(currentStation!!) + 1
					if (indexOf < stationsList!!.size) {
						position = indexOf
						currentStation = stationsList!![indexOf]
						stationChange.send(currentStation!!)
					}
				}
			}
			if (position != null) {
				playStation(RadioStationState(currentStation!!, false, false), position)
			}
		}
	}

	override fun onPreviousClick() {
		launch(parent = jobs) {
			var position: Int? = null
			if (currentStation != null && stationsList != null) {
				// Mirror of onNextClick going backwards; a station missing from the list gives -2,
				// so the loop never runs.
				if (currentStation!!.isFavorite) {
					var i = stationsList!!.indexOf(currentStation!!) - 1
					while (i >= 0) {
						if (stationsList!![i].isFavorite) {
							currentStation = stationsList!![i]
							position = i
							stationChange.send(currentStation!!)
							break
						}
						i--
					}
				} else {
					// At row 0, or for a missing station, the index is negative and nothing
					// changes.
					val indexOf = stationsList!!.indexOf(currentStation!!) - 1
					if (indexOf >= 0) {
						position = indexOf
						currentStation = stationsList!![indexOf]
						stationChange.send(currentStation!!)
					}
				}
			}
			if (position != null) {
				playStation(RadioStationState(currentStation!!, false, false), position)
			}
		}
	}

	override fun onFavoritesClick() {
		router.goToFavorites()
	}

	override fun onPlayClick() {
		if (currentStation != null) {
			// Toggles against the local flag, so the action sent is the opposite of the last known
			// state; with no current station the click does nothing.
			isPlaying = !isPlaying
			val action = if (isPlaying) Play(currentStation!!) else Pause(currentStation!!)
			playerActionsInteractor.sendPlayPause(action)
		}
	}

	override fun onAddToFavoriteClick() {
		launch(parent = jobs) {
			if (currentStation != null && stationsList != null) {
				// Flips the flag on the current object and copies it to the matching list entry,
				// then persists and broadcasts the change.
				currentStation?.isFavorite = !currentStation?.isFavorite!!
				val indexOf = stationsList!!.indexOf(currentStation!!)
				if (indexOf >= 0) {
					stationsList!![indexOf].isFavorite = currentStation!!.isFavorite
				}
				stationsInteractor.updateStation(currentStation!!)
				playerActionsInteractor.sendFavoriteChange(currentStation!!)
			}
		}
	}

	override fun onSnoozeClick() {
		launch(parent = jobs) { snoozeDialog.send(true) }
	}

	override fun onQualityChosen(quality: Quality) {
		// The quality panel is toggled first, whatever was chosen.
		onQualityClick()
		// HIGH needs a purchase; without one the user goes to the paywall and quality stays as it
		// was.
		if (quality == Quality.HIGH && !billingManager.isProductPurchased()) {
			router.navigateToPaywall()
		} else {
			chooseQuality(quality)
		}
	}

	private fun chooseQuality(quality: Quality) {
		launch(parent = jobs) {
			// The view is told before the player.
			qualityChange.send(quality)
			playerActionsInteractor.sendQualityChange(ChangeQuality(quality))
		}
	}

	override fun onFiltersClicked() {
		router.goToFiltersScreen()
	}

	override fun setTimer(progress: Int) {
		// progress is in minutes: 30 gives now + 1,800,000 ms. With progress 0 or less the timer
		// is cancelled but the current time is still saved.
		val time = System.currentTimeMillis() + progress * 60L * 1000L
		if (progress > 0) {
			TimerJob.scheduleTimer(progress)
		} else {
			TimerJob.cancelTimer()
		}
		settingsInteractor.setLastTimer(time)
	}

	override val lastTimerTime: Long get() {
		return settingsInteractor.getLastTimerTime()
	}

	override fun startRecording() {
		// The same call starts or stops depending on isRecording; the stream is null when no
		// station is set.
		if (!isRecording) {
			router.startRecording(currentStation?.stream)
		} else {
			router.stopRecording()
		}
	}

	override fun onEqualizerClick() {
		router.goToEqualizerScreen()
	}

	override fun bound() {}
	override fun unbound() {}
	override fun stopPlayback() {
		if (currentStation != null) {
			playerActionsInteractor.sendPlayPause(Pause(currentStation!!))
		}
	}

	/**
	 * Posts the row update on a separate coroutine but sends Play at once, so Play may go out
	 * before the view receives the row update.
	 */
	private fun playStation(station: RadioStationState, position: Int) {
		station.isPlaying = true
		launch(parent = jobs) { updateStation.send(Pair(RadioListContract.UpdateEvent.PLAYBACK, Pair(station, position))) }
		playerActionsInteractor.sendPlayPause(Play(station.radioStation))
	}

}
