/*
 * Backs the equalizer screen: it reflects and sets the device music volume, turns the equalizer
 * and audio compression on or off, and moves between presets and band levels. Nothing
 * preset-related is ready until appEqualizer.bandsChanged emits true after bound. At that point
 * the saved Equalizer.Settings string is restored, the preset list is fetched, and the band list
 * is sent to the view. Later edits change the shared settings object and save it back as its
 * toString form. Data-binding observables carry the volume and switch state both ways. Broadcast
 * channels deliver one-off UI requests.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.text.TextUtils
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import net.garvedex.radiotape.data.model.Band
import net.garvedex.radiotape.data.model.Preset
import net.garvedex.radiotape.data.repository.resources.ResourcesStorage
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.common.BaseViewModel
import net.garvedex.radiotape.utils.AppEqualizer
import net.garvedex.radiotape.utils.logError

class EqualizerViewModel(
    private val audioManager: AudioManager,
    private val router: EqualizerContract.Router,
    private val appEqualizer: AppEqualizer,
    private val settingsInteractor: SettingsInteractor,
    private val resources: ResourcesStorage
) : BaseViewModel(), EqualizerContract.ViewModel {


    companion object {
        /**
         * Both the preamp band's id and the manual preset's position use -1, a value outside the
         * range of real equalizer bands and presets, which start at 0.
         */
        const val PREAMP_BAND_ID = -1
        const val MANUAL_PRESET_POSITION = -1
    }

    /**
     * These are conflated channels, so a late subscriber gets only the most recent value.
     */
    override val openPresetList = ConflatedBroadcastChannel<List<Preset>>()
    override val showBandController = ConflatedBroadcastChannel<List<Band>>()
    override val showResetSettingsDialog = ConflatedBroadcastChannel<Boolean>()

    override val presetText = ObservableField<String>()
    override val volumeValue = ObservableInt()
    override val volumeMaxValue = ObservableInt()
    override val equalizerEnabled = ObservableBoolean()
    override val audioCompressionEnabled = ObservableBoolean()
    override val forwardPresetButtonVisibility = ObservableBoolean()
    override val rewindPresetButtonVisibility = ObservableBoolean()

    /**
     * Preamp is stored separately through settingsInteractor and is never part of
     * Equalizer.Settings.
     */
    private var preamp = settingsInteractor.getEqualizerPreamp()
    private var savedVolume: Int? = null
    /**
     * presets and settings are lateinit and are first assigned in loadEqualizerProperties. Any
     * preset or band method called before that throws UninitializedPropertyAccessException.
     */
    private lateinit var presets: List<Preset>
    private lateinit var settings: Equalizer.Settings
    private var isTouchedByUser = false

    private val deviceVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    private val onPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            this@EqualizerViewModel.onPropertyChanged(sender)
        }
    }

    private val manualPreset: Preset
        get() = Preset(MANUAL_PRESET_POSITION, resources.getManualPresetString())

    /**
     * Only a true value from bandsChanged shows the equalizer and reloads its properties; a false
     * value is ignored.
     */
    override fun bound() {
        notifyVolumeChanged()
        loadSettings()
        addPropertyChangedCallbacks()

        launch(parent = jobs) {
            appEqualizer.bandsChanged.openSubscription().consumeEach {
                if (it) {
                    withContext(UI) { router.showEqualizer() }
                    loadEqualizerProperties()
                }
            }
        }
    }

    /**
     * A negative index always selects the manual preset. An index past the end of the list is
     * silently ignored.
     */
    override fun selectPreset(which: Int, forceUpdate: Boolean, forceBandsReload: Boolean) {
        if (which < 0) {
            updateCurrentPreset(manualPreset, forceUpdate, forceBandsReload)
        } else {
            if (presets.size > which) {
                updateCurrentPreset(presets[which], forceUpdate, forceBandsReload)
            }
        }
    }

    override fun openPresetList() {
        launch(parent = jobs) { openPresetList.send(presets) }
    }

    override fun forwardPreset() {
        val index = settings.curPreset
        // With five presets and curPreset 4, this calls selectPreset(5), which does nothing
        // because 5 is not below presets.size.
        if (index < presets.size) selectPreset(index + 1, true, true)
    }

    override fun rewindPreset() {
        val index = settings.curPreset
        // Rewinding from preset 0 selects -1, which is the manual preset.
        if (index >= 0) selectPreset(index - 1, true, true)
    }

    override fun notifyVolumeChanged() {
        // This is skipped for 300 ms after the user moves the volume slider, so a stale device
        // reading cannot snap the slider back.
        if (!isTouchedByUser) {
            launch(parent = jobs) {
                volumeValue.set(deviceVolume)
                volumeMaxValue.set(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
            }
        }
    }

    override fun onBandLevelChanged(band: Band) {
        if (band.position == PREAMP_BAND_ID) {
            updatePreampLevel(band.level)
        } else {
            launch(parent = jobs) {
                changeBandLevel(band)
            }
        }
    }

    private suspend fun changeBandLevel(band: Band) {
        // The new level is written into the cached settings array. Any edit to a band switches the
        // preset to manual without applying a preset to appEqualizer, and then the settings are
        // saved.
        if (settings.bandLevels == null) return

        settings.bandLevels[band.position] = band.level.toShort()

        if (settings.curPreset.toInt() != MANUAL_PRESET_POSITION) {
            selectPreset(MANUAL_PRESET_POSITION, false, false)
        }

        saveSettings()
    }

    private fun updatePreampLevel(level: Int) {
        preamp = level
        settingsInteractor.setEqualizerPreamp(preamp)
    }

    override fun getLowerBandLevel(): Int {
        return appEqualizer.getLowerEqualizerBandLevel().toInt()
    }

    override fun getUpperBandLevel(): Int {
        return appEqualizer.getUpperEqualizerBandLevel().toInt()
    }

    override fun goBack() {
        router.goBack()
    }

    /**
     * This acts as a toggle. If the volume is already 0 and a level was saved, it restores that
     * level. Otherwise it saves the current level, for example 7, and sets the volume to 0.
     */
    override fun muteVolume() {
        if (deviceVolume == 0 && savedVolume != null) {
            unmuteVolume()
        } else {
            savedVolume = deviceVolume
            setDeviceVolume(0)
        }
    }

    override fun unmuteVolume() {
        if (savedVolume != null) {
            setDeviceVolume(savedVolume!!)
            savedVolume = null
        }
    }

    override fun onResetClicked() {
        launch(parent = jobs) {
            showResetSettingsDialog.send(true)
        }
    }

    override fun resetSettings() {
        // Reset selects the first device preset and applies and reloads it, the same as choosing
        // it by hand.
        selectPreset(0, true, true)
    }

    private fun loadSettings() {
        launch(parent = jobs) {
            val isEqualizerEnabled = settingsInteractor.isEqualizerEnabled()
            val isAudioCompressionEnabled = settingsInteractor.isAudioCompressionEnabled()

            equalizerEnabled.set(isEqualizerEnabled)
            audioCompressionEnabled.set(isAudioCompressionEnabled)
        }
    }

    /**
     * For the manual preset (-1), rewind is hidden and forward is shown when any presets exist.
     * With five presets and preset 4, forward is hidden and rewind is shown. Only forceUpdate
     * applies the preset to appEqualizer and replaces settings with the values read back from it.
     */
    private fun updateCurrentPreset(preset: Preset, forceUpdate: Boolean, forceBandsReload: Boolean) {
        settings.curPreset = preset.position.toShort()
        presetText.set(preset.title)

        rewindPresetButtonVisibility.set(settings.curPreset > 0)
        forwardPresetButtonVisibility.set(settings.curPreset < (presets.size - 1))

        if (forceUpdate) {
            appEqualizer.setPreset(preset.position.toShort())
            settings = appEqualizer.getSettings()

            saveSettings()
        }

        if (forceBandsReload) {
            launch(parent = jobs) { loadBands() }
        }
    }

    /**
     * volumeValue, equalizerEnabled and audioCompressionEnabled all share one callback, and
     * onPropertyChanged tells them apart by sender.
     */
    private fun addPropertyChangedCallbacks() {
        volumeValue.addOnPropertyChangedCallback(onPropertyChanged)
        equalizerEnabled.addOnPropertyChangedCallback(onPropertyChanged)
        audioCompressionEnabled.addOnPropertyChangedCallback(onPropertyChanged)
    }

    private fun loadEqualizerProperties() {
        launch(parent = jobs) {
            val properties = settingsInteractor.getEqualizerProperties()

            // A stored string is parsed with Equalizer.Settings(String), the inverse of the
            // toString used in saveSettings. When no string is stored, the current settings are
            // read from appEqualizer.
            settings = if (!TextUtils.isEmpty(properties)) {
                Equalizer.Settings(properties!!)
            } else {
                appEqualizer.getSettings()
            }

            val prevPreset = settings.curPreset.toInt()
            presets = appEqualizer.getPresets()
            // The restored preset is only selected, not applied, so a manual band curve kept in
            // the settings is not overwritten. The bands are still reloaded.
            selectPreset(prevPreset, false, true)
        }
    }

    private suspend fun loadBands() {
        try {
            val bands = appEqualizer.getBands().toMutableList()
            // The synthetic preamp band is put at index 0 so it comes before the real bands.
            bands.add(0, createPreampBand())
            showBandController.send(bands)
        } catch (e: Exception) {
            logError("", "", e)
        }
    }

    private fun onPropertyChanged(sender: Observable?) {
        launch(parent = jobs) {
            when (sender) {
                volumeValue -> {
                    // Suppress volume refreshes from the device while the user is changing it
                    isTouchedByUser = true
                    setDeviceVolume(volumeValue.get())
                    delay(300)
                    isTouchedByUser = false
                }
                equalizerEnabled -> {
                    // The equalizer state is applied to appEqualizer and also saved. Audio
                    // compression is only saved here.
                    val isEnabled = equalizerEnabled.get()
                    appEqualizer.setEqualizerEnabled(isEnabled)
                    settingsInteractor.setEqualizerEnabled(isEnabled)
                }
                audioCompressionEnabled -> settingsInteractor.setAudioCompressionEnabled(audioCompressionEnabled.get())
            }
        }
    }

    private fun createPreampBand(): Band {
        // Both id arguments are PREAMP_BAND_ID, the value onBandLevelChanged checks to send a
        // change to updatePreampLevel instead of the settings array.
        return Band(PREAMP_BAND_ID, PREAMP_BAND_ID, preamp)
    }

    private fun setDeviceVolume(value: Int) {
        // FLAG_PLAY_SOUND makes the system play its volume feedback sound on each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND)
    }

    private fun saveSettings() {
        // The whole settings object, including the current preset and band levels, is stored as a
        // single string.
        settingsInteractor.setEqualizerProperties(settings.toString())
    }
}
