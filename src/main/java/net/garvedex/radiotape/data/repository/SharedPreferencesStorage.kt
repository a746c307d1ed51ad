/*
 * Saves app settings as key-value pairs in the given SharedPreferences: quality, last played
 * station, equalizer state, preamp and preset, audio compression, the first-launch flag and a
 * timer value. Every setter writes through apply(), so the change shows in memory at once and
 * reaches disk later in the background. Each getter has its own default, which it returns when the
 * key is missing.
 */
package net.garvedex.radiotape.data.repository

import android.content.SharedPreferences

import net.garvedex.radiotape.data.pipeline.player_actions.Quality

class SharedPreferencesStorage(private val preferences: SharedPreferences) {

    /**
     * Stores the text as given. getQuality later maps it back through Quality.byValue.
     */
    fun saveQuality(quality: String) {
        preferences.edit().putString("quality", quality).apply()
    }

    /**
     * Returns defaultValue when nothing is stored, and also when Quality.byValue gives null for
     * the stored text.
     */
    fun getQuality(defaultValue: Quality) = preferences.getString("quality", null)?.let {
        Quality.byValue(it)
    } ?: defaultValue

    fun saveLastPlayedStationId(id: Long) {
        preferences.edit().putLong("lastPlayedStationId", id).apply()
    }

    /**
     * Returns -1 when no station id has been saved yet.
     */
    fun getLastPlayedStationId() = preferences.getLong("lastPlayedStationId", -1)

    fun getEqualizerProperties(): String? = preferences.getString(KEY_EQUALIZER_PROPERTIES, null)

    fun setEqualizerProperties(properties: String) {
        preferences.edit().putString(KEY_EQUALIZER_PROPERTIES, properties).apply()
    }

    var isEqualizerEnabled
        get() = preferences.getBoolean(KEY_EQUALIZER_ENABLED, false)
        set(enabled) {
            preferences.edit().putBoolean(KEY_EQUALIZER_ENABLED, enabled).apply()
        }

    var isAudioCompressionEnabled
        get() = preferences.getBoolean(KEY_AUDIO_COMPRESSION_ENABLED, false)
        set(enabled) {
            preferences.edit().putBoolean(KEY_AUDIO_COMPRESSION_ENABLED, enabled).apply()
        }

    var equalizerPreset
        get() = preferences.getInt(KEY_USER_PRESET_POSITION, -1)
        set(position) {
            preferences.edit().putInt(KEY_USER_PRESET_POSITION, position).apply()
        }

    var equalizerPreamp
        get() = preferences.getInt(KEY_EQUALIZER_PREAMP, 0)
        set(value) {
            preferences.edit().putInt(KEY_EQUALIZER_PREAMP, value).apply()
        }

    /**
     * Returns true until disableFirstLaunchState has run once.
     */
    fun isFirstLaunch() = preferences.getBoolean(KEY_IS_FIRST_LAUNCH, true)

    fun disableFirstLaunchState() {
        preferences.edit().putBoolean(KEY_IS_FIRST_LAUNCH, false).apply()
    }

    fun setLastTimer(time: Long) {
        preferences.edit().putLong(KEY_LAST_TIMER, time).apply()
    }

    /**
     * Returns 0 when setLastTimer has never been called.
     */
    fun getLastTimerTime() = preferences.getLong(KEY_LAST_TIMER, 0)

    /**
     * If any of these key strings changes, values already stored under the old key can no longer
     * be read.
     */
    companion object {
        const val KEY_EQUALIZER_PROPERTIES = "key_equalizer_properties"
        const val KEY_EQUALIZER_ENABLED = "key_equalizer_enabled"
        const val KEY_EQUALIZER_PREAMP = "key_equalizer_preamp"
        const val KEY_USER_PRESET_POSITION = "key_user_preset_position"
        const val KEY_AUDIO_COMPRESSION_ENABLED = "key_audio_compression_enabled"
        const val KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH"
        const val KEY_LAST_TIMER = "KEY_LAST_TIMER"
    }
}
