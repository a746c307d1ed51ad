/*
 * Supplies EqualizerViewModel instances built from the audio manager, router, settings, equalizer
 * and resources it holds, for a ViewModelProvider to cache.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.media.AudioManager
import net.garvedex.radiotape.data.repository.resources.ResourcesStorage
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract
import net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerViewModel
import net.garvedex.radiotape.utils.AppEqualizer

class EqualizerFactory(
        private val audioManager: AudioManager,
        private val router: EqualizerContract.Router,
        private val settingsInteractor: SettingsInteractor,
        private val appEqualizer: AppEqualizer,
        private val resources: ResourcesStorage
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and casts unchecked, so it suits only requests for EqualizerViewModel;
     * the view model takes appEqualizer before settingsInteractor, unlike this constructor.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = EqualizerViewModel(
            audioManager,
            router,
            appEqualizer,
            settingsInteractor,
            resources
    ) as T
}
