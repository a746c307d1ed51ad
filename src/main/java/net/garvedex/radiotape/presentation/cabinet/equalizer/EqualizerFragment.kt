/*
 * Runs the equalizer screen: a Kodein module supplies the view model, band adapter and volume
 * receiver, and viewCreated binds them to the layout, sets up a horizontal band list and starts
 * the observers. Most observers run as coroutines under the shared jobs parent. They forward
 * events from the adapter and receiver channels into the view model, or pass the fragment to the
 * observeShowBandController, observeOpenPresetList and observeShowResetSettingsDialog functions.
 * The view model is bound before the channel observers start and unbound in onDestroy, where the
 * volume receiver is also unregistered.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.content.IntentFilter
import android.databinding.Observable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.databinding.FragmentEqualizerBinding
import net.garvedex.radiotape.presentation.common.BaseFragment
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class EqualizerFragment : BaseFragment<FragmentEqualizerBinding>() {
    override fun diModule() = Kodein.Module(
            name = "EqualizerFragment",
            allowSilentOverride = false,
            init = EqualizerDiModule(this)
    )

    companion object {
        @JvmStatic
        fun newInstance() = EqualizerFragment()
    }

    internal val viewModel by instance<EqualizerContract.ViewModel>()

    private val volumeChangedReceiver by instance<VolumeChanged>()

    internal val adapter by instance<EqualizerAdapter>()
    var alertDialog: AlertDialog? = null

    override fun viewCreated() {
        binding.viewModel = viewModel

        binding.bandRecyclerView.layoutManager = LinearLayoutManager(
                context!!,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        binding.bandRecyclerView.adapter = adapter

        // Registered before viewModel.bound(), so any change to volumeMaxValue made during bound
        // already triggers the callback.
        observeVolumeMaxValue()
        viewModel.bound()

        addObservables()
    }

    private fun addObservables() {
        startObserveVolumeChanges()
        observeOpenPresetListDialog()
        observeShowBandController()
        observeBandLevelChanges()
        observeShowResetSettingsDialog()
    }

    private fun observeVolumeMaxValue() {
        viewModel.volumeMaxValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The seek bar max is set on the UI dispatcher, and the job is a child of jobs.
                launch(UI, parent = jobs) { binding.volumeSeekBar.max = viewModel.volumeMaxValue.get() }
            }
        })
    }

    private fun observeShowResetSettingsDialog() {
        launch(parent = jobs) { observeShowResetSettingsDialog(this@EqualizerFragment) }
    }

    private fun observeBandLevelChanges() {
        launch(parent = jobs) {
            // consumeEach suspends until the channel closes, sending each band update from the
            // adapter to the view model.
            adapter.onBandUpdated.consumeEach { viewModel.onBandLevelChanged(it) }
        }
    }

    private fun observeShowBandController() {
        launch(parent = jobs) { observeShowBandController(this@EqualizerFragment) }
    }

    private fun observeOpenPresetListDialog() {
        launch(parent = jobs) { observeOpenPresetList(this@EqualizerFragment) }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unbound()
        // Pairs with the registerReceiver call in startObserveVolumeChanges.
        context?.unregisterReceiver(volumeChangedReceiver)
    }

    private fun startObserveVolumeChanges() {
        context?.registerReceiver(volumeChangedReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        launch(parent = jobs) {
            // Each volume broadcast calls notifyVolumeChanged without passing the event to it.
            volumeChangedReceiver.onVolumeChanged.consumeEach { viewModel.notifyVolumeChanged() }
        }
    }
}
