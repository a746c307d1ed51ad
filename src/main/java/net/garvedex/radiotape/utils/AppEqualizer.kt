package net.garvedex.radiotape.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.audiofx.Equalizer
import android.text.TextUtils
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.data.model.Band
import net.garvedex.radiotape.data.model.Preset
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.service.PlayerService
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class AppEqualizer(private val androidContext: Context) : KodeinAware {
    private val parentKodein by closestKodein(androidContext)

    override val kodein: Kodein = Kodein.lazy {
        extend(parentKodein)
        bind<Job>() with singleton { Job() }
    }

    /**
     * Attached and released on the main thread while coroutines use it on pool threads, so every
     * use holds this object's lock: a released Equalizer throws, and a failed child would cancel
     * jobs and stop all later settings and bandsChanged updates.
     */
    private var equalizer: Equalizer? = null

    private val settingsInteractor: SettingsInteractor by kodein.instance()
    val bandsChanged = ConflatedBroadcastChannel<Boolean>()

    private val jobs: Job by instance()

    init {

        // Runs for the life of this object, so events that arrive before attachEqualizer are
        // ignored by updateSettings. The finally block closes the subscription when jobs is
        // cancelled.
        launch(parent = jobs) {

            val channel = settingsInteractor.equalizerChangeEvent.openSubscription()
            try {
                for (props in channel) updateSettings(props)
            } finally {
                channel.cancel()
            }
        }
    }

    @Synchronized
    fun attachEqualizer(audioSessionId: Int) {
        try {
            // The Equalizer constructor can throw. The exception is logged below, and any previous
            // equalizer is kept; otherwise the previous one is released once replaced.
            equalizer = Equalizer(PlayerService.EQUALIZER_PRIORITY, audioSessionId).also { equalizer?.release() }
            launch(parent = jobs) {
                updateSettings(settingsInteractor.getEqualizerProperties() ?: "")
            }
            launch(parent = jobs) {
                bandsChanged.send(true)
            }
        } catch (e: Exception) {
            logError("AppEqualizer", "attachEqualizer error", e)
        }
    }

    @Synchronized
    private fun updateSettings(props: String) {
        // Does nothing when no equalizer is attached.
        val equalizer = this.equalizer ?: return
        equalizer.setEnabled(settingsInteractor.isEqualizerEnabled())
        // An empty string applies only the enabled flag and leaves band levels as they are.
        if (!TextUtils.isEmpty(props)) {
            equalizer.properties = Equalizer.Settings(props)
        }
    }

    @Synchronized
    fun getPresets(): List<Preset> {
        val result = mutableListOf<Preset>()
        equalizer?.run {
            for (i in 0..numberOfPresets) {
                val presetName = getPresetName(i.toShort())
                if (!TextUtils.isEmpty(presetName)) result.add(Preset(i, presetName))
            }
        }
        return result
    }

    @Synchronized
    fun getBands(): List<Band> {
        val result = mutableListOf<Band>()
        equalizer?.run {
            // Zero bands gives the empty range 0..-1, so an empty list is returned.
            for (i in 0..(numberOfBands - 1)) {
                val centerFreq = getCenterFreq(i.toShort())
                val bandLevel = getBandLevel(i.toShort())
                result.add(Band(i, centerFreq, bandLevel.toInt()))
            }
        }
        return result
    }

    /**
     * These fallbacks, in millibels, are used when no equalizer is attached.
     */
    @Synchronized fun getLowerEqualizerBandLevel(): Short = equalizer?.run { bandLevelRange[0] } ?: -1500
    @Synchronized fun getUpperEqualizerBandLevel(): Short = equalizer?.run { bandLevelRange[1] } ?: 1500
    @Synchronized fun getNumberOfBands(): Short = equalizer?.run { numberOfBands } ?: 0

    @Synchronized
    fun detachEqualizer() {
        equalizer?.release()
        equalizer = null
    }

    @Synchronized
    fun setEqualizerEnabled(enabled: Boolean) {
        equalizer?.setEnabled(enabled)
    }

    @Synchronized
    fun getSettings(): Equalizer.Settings {
        return equalizer?.properties ?: Equalizer.Settings()
    }

    @Synchronized
    fun setPreset(position: Short) {
        equalizer?.usePreset(position)
    }

    /**
     * The player is needed only for a session id, so it is released once the equalizer exists.
     */
    private fun createOfflineEqualizer(): Equalizer {
        val player = MediaPlayer()
        return Equalizer(PlayerService.EQUALIZER_PRIORITY, player.audioSessionId).also { player.release() }
    }

    @Synchronized
    fun reset(): Equalizer.Settings {
        // This replaces any attached equalizer, released here, with one on a new player's session.
        equalizer?.release()
        equalizer = createOfflineEqualizer()
        return equalizer!!.properties
    }
}
