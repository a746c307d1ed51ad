/*
 * Shows the user's favorite radio stations in a list and keeps that list in sync with the view
 * model. The fragment's dependency module builds a factory, a fragment-scoped view model and a
 * router. Once the view exists, the fragment attaches an adapter and calls bound(). It then starts
 * four UI-thread coroutines under the shared jobs parent. Each one drains a view model channel
 * into adapter changes or a keyboard hide.
 */
package net.garvedex.radiotape.presentation.cabinet.favorites

import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.databinding.FragmentFavoritesBinding
import net.garvedex.radiotape.presentation.cabinet.MainRouter
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioListAdapter
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState
import net.garvedex.radiotape.presentation.common.BaseFragment
import net.garvedex.radiotape.presentation.common.FavoritesFactory
import net.garvedex.radiotape.utils.hideKeyboard
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class FavoritesFragment : BaseFragment<FragmentFavoritesBinding>() {
    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    /**
     * The factory takes five injected instances, the last one being the dependency named
     * "filtersChangeEvent".
     */
    override fun diModule() = Kodein.Module("FavoritesModule") {
        bind() from singleton {
            FavoritesFactory(
                instance(),
                instance(),
                instance(),
                instance(),
                instance("filtersChangeEvent")
            )
        }
        bind<FavoritesContract.ViewModel>() with singleton {
            // ViewModelProviders ties the view model's lifetime to this fragment, and the binding
            // is a singleton within this module.
            ViewModelProviders.of(this@FavoritesFragment, instance<FavoritesFactory>()).get(FavoritesViewModel::class.java)
        }
        bind<FavoritesContract.Router>() with singleton {
            instance<MainRouter>()
        }
    }

    private val viewModel by instance<FavoritesContract.ViewModel>()
    /**
     * The adapter is lazy, so it is first built in viewCreated, after viewModel has been resolved.
     */
    private val adapter by lazy { RadioListAdapter(viewModel) }

    override fun viewCreated() {
        binding.viewModel = viewModel
        binding.rvRadioList.layoutManager = LinearLayoutManager(context)
        binding.rvRadioList.itemAnimator = null
        binding.rvRadioList.adapter = adapter
        viewModel.bound()

        // Every consumer uses jobs as its parent, so cancelling jobs stops all four.
        launch(UI, parent = jobs) {
            viewModel.radioList.consumeEach { list ->
                adapter.stations = list.toMutableList()
            }
        }

        launch(UI, parent = jobs) {
            viewModel.hideKeyboard.consumeEach {
                hideKeyboard(this@FavoritesFragment)
            }
        }

        launch(UI, parent = jobs) {
            viewModel.updateStation().consumeEach {
                when (it.first) {
                    RadioListContract.UpdateEvent.FAVORITE -> {
                        adapter.removeFavorite(it.second)
                        // Removing the last favorite leaves stations empty, which sets the
                        // not-found flag to true.
                        viewModel.onItemsNotFoundEvent.set(adapter.stations.isEmpty())
                    }
                    RadioListContract.UpdateEvent.PLAYBACK -> adapter.updatePlayback(it.second)
                }
            }
        }

        launch(UI, parent = jobs) {
            viewModel.onStationUpdated().consumeEach {
                // Only stations that are now favorites are added, each with both state flags set
                // to false.
                if (it.isFavorite) {
                    adapter.add(RadioStationState(it, false, false))
                    viewModel.onItemsNotFoundEvent.set(adapter.stations.isEmpty())
                }
            }
        }
    }
}
