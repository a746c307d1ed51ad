/*
 * Declares the equalizer screen's contract as two interfaces: a view model and a router. The view
 * model exposes observable fields that a data-bound view can watch for state changes, and channels
 * for events such as showing band controls, the preset list or a reset dialog. Its action methods
 * take the view's input.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.data.model.Band
import net.garvedex.radiotape.data.model.Preset
import net.garvedex.radiotape.presentation.common.BaseVM

class EqualizerContract {
    interface ViewModel : BaseVM {
        fun getUpperBandLevel(): Int

        fun getLowerBandLevel(): Int

        val equalizerEnabled: ObservableBoolean

        val audioCompressionEnabled: ObservableBoolean

        val presetText: ObservableField<String>

        val volumeValue: ObservableInt

        val volumeMaxValue: ObservableInt

        val rewindPresetButtonVisibility: ObservableBoolean

        val forwardPresetButtonVisibility: ObservableBoolean

        /**
         * A conflated broadcast channel keeps only its latest value, so a subscriber that opens
         * late gets the most recent band list and misses earlier ones.
         */
        val showBandController: ConflatedBroadcastChannel<List<Band>>

        val openPresetList: ConflatedBroadcastChannel<List<Preset>>

        val showResetSettingsDialog: ConflatedBroadcastChannel<Boolean>

        fun goBack()

        fun onBandLevelChanged(band: Band)

        fun selectPreset(which: Int, forceUpdate: Boolean, forceBandsReload: Boolean)

        fun rewindPreset()

        fun forwardPreset()

        fun notifyVolumeChanged()

        fun muteVolume()

        fun unmuteVolume()

        fun resetSettings()

        fun onResetClicked()

        fun openPresetList()
    }

    /**
     * Navigation is kept out of the view model; both interfaces declare goBack.
     */
    interface Router {
        fun showEqualizer()

        fun goBack()
    }
}
