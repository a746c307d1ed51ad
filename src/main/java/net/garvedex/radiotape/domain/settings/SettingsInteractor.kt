/*
 * Reads and writes app settings through a SharedPreferencesStorage, mostly as direct
 * pass-throughs. Equalizer properties are the exception: each new string is saved and then also
 * published on a conflated broadcast channel, so listeners can react to the latest value.
 */
package net.garvedex.radiotape.domain.settings

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch

import net.garvedex.radiotape.data.pipeline.player_actions.Quality
import net.garvedex.radiotape.data.repository.SharedPreferencesStorage
import net.garvedex.radiotape.domain.base.BaseInteractor

class SettingsInteractor(
        private val preferences: SharedPreferencesStorage,
        val equalizerChangeEvent: ConflatedBroadcastChannel<String>
) : BaseInteractor() {

    /**
     * Read once when the interactor is built; disableFirstLaunchState later does not change this
     * value.
     */
    val isFirstLaunch = preferences.isFirstLaunch()

    fun saveQuality(quality: Quality) {
        // Stored as the quality's postfix string, not as the enum itself.
        preferences.saveQuality(quality.postfix)
    }

    /**
     * Quality.MEDIUM is handed to the storage together with the read.
     */
    fun getQuality(): Quality = preferences.getQuality(Quality.MEDIUM)

    fun getEqualizerProperties(): String? = preferences.getEqualizerProperties()

    fun setEqualizerProperties(properties: String) {
        preferences.setEqualizerProperties(properties)
        // Runs after the save, in a coroutine not parented to the interactor's job. The conflated
        // channel keeps only the newest string.
        launch { equalizerChangeEvent.send(properties) }
    }

    fun isEqualizerEnabled() = preferences.isEqualizerEnabled

    fun isAudioCompressionEnabled() = preferences.isAudioCompressionEnabled

    fun setEqualizerEnabled(enabled: Boolean) {
        preferences.isEqualizerEnabled = enabled
    }

    fun setAudioCompressionEnabled(enabled: Boolean) {
        preferences.isAudioCompressionEnabled = enabled
    }

    fun getEqualizerPreamp() = preferences.equalizerPreamp

    fun setEqualizerPreamp(value: Int) {
        preferences.equalizerPreamp = value
    }

    fun disableFirstLaunchState() {
        preferences.disableFirstLaunchState()
    }

    fun setLastTimer(time: Long) {
        preferences.setLastTimer(time)
    }

    fun getLastTimerTime() = preferences.getLastTimerTime()
}
