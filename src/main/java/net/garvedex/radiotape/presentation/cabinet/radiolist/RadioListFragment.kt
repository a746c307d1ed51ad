/*
 * Shows a searchable list of radio stations in a RecyclerView and keeps it in step with a view
 * model through coroutine channels. The fragment's own Kodein module supplies the factory, the
 * view model and the router. Once the view exists, search text goes to the view model. Coroutines
 * started as children of jobs consume full lists, per-station updates and keyboard-hide signals.
 */
package net.garvedex.radiotape.presentation.cabinet.radiolist

import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import net.garvedex.radiotape.databinding.FragmentRadioListBinding
import net.garvedex.radiotape.presentation.cabinet.MainContract
import net.garvedex.radiotape.presentation.cabinet.MainRouter
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioListAdapter
import net.garvedex.radiotape.presentation.common.BaseFragment
import net.garvedex.radiotape.presentation.common.RadioListFactory
import net.garvedex.radiotape.utils.hideKeyboard
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class RadioListFragment : BaseFragment<FragmentRadioListBinding>() {

    companion object {
        fun newInstance() = RadioListFragment()
    }

    /**
     * The fifth factory argument is the instance tagged "filtersChangeEvent"; the other four are
     * resolved by type alone.
     */
    override fun diModule(): Kodein.Module = Kodein.Module("RadioListModule") {
        bind<RadioListFactory>() with singleton {
            RadioListFactory(
                instance(),
                instance(),
                instance(),
                instance(),
                instance("filtersChangeEvent")
            )
        }
        bind<RadioListContract.ViewModel>() with singleton {
            // Going through ViewModelProviders with this fragment means a recreated fragment gets
            // the same RadioListViewModel back.
            ViewModelProviders.of(this@RadioListFragment, instance<RadioListFactory>()).get(
                RadioListViewModel::class.java
            )
        }
        // The router role is filled by the MainRouter instance, so navigation goes through that
        // shared router.
        bind<RadioListContract.Router>() with singleton { instance<MainRouter>() }
    }

    private val viewModel: RadioListContract.ViewModel by instance()
    private val mainViewModel: MainContract.ViewModel by instance()

    /**
     * Lazy, so the adapter is built on first use, after injection can resolve viewModel.
     */
    private val adapter by lazy { RadioListAdapter(viewModel) }
    private val startDragChannel: BroadcastChannel<Boolean> by instance("startDragEvent")

    override fun viewCreated() {
        binding.viewModel = viewModel

        with(binding.rvRadioList) {
            layoutManager = LinearLayoutManager(this@RadioListFragment.context)
            // With no item animator, row changes from updateFavorite and updatePlayback are
            // redrawn without change animations.
            itemAnimator = null
            adapter = this@RadioListFragment.adapter
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                hideKeyboard()
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                binding.viewModel?.search(newText)
                return true
            }
        })

        // This coroutine gets no dispatcher, so only hideSoftInput is switched to UI, because it
        // touches views.
        launch(parent = jobs) {
            startDragChannel.consumeEach {
                withContext(UI) {
                    hideSoftInput()
                }
            }
        }

        viewModel.bound()
        viewModel.getStations()

        launch(UI, parent = jobs) {
            viewModel.radioList.consumeEach {
                // Each emission replaces the whole list with a mutable copy and jumps back to the
                // first row, so a new search result starts from its top.
                adapter.stations = it.toMutableList()
                binding.rvRadioList.scrollToPosition(0)
            }
        }

        launch(UI, parent = jobs) {
            viewModel.updateStation().consumeEach {
                // The first element of the pair picks the kind of change, and the second element
                // is handed to the matching adapter method.
                when (it.first) {
                    RadioListContract.UpdateEvent.FAVORITE -> adapter.updateFavorite(it.second)
                    RadioListContract.UpdateEvent.PLAYBACK -> adapter.updatePlayback(it.second)
                }
            }
        }

        launch(UI, parent = jobs) {
            viewModel.hideKeyboard.consumeEach { hideSoftInput() }
        }

        // Next and previous in the player bar mark the new station's row.
        launch(UI, parent = jobs) {
            mainViewModel.updateStation().consumeEach { adapter.updatePlayback(it.second) }
        }
    }

    private fun hideSoftInput() {
        binding.searchView.clearFocus()
        hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        binding.searchView.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only if rows are already shown, because on the first start viewCreated has
        // already asked for stations.
        if (adapter.itemCount > 0) {
            viewModel.getStations()
        }
    }
}
