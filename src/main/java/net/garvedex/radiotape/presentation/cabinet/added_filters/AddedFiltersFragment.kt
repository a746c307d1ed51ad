/*
 * Shows the countries and genres the user has checked as two left-aligned chip lists, and passes
 * events between the view model and the screen. After the binding is ready, viewCreated sets up
 * both recyclers, calls vm.bound(), then starts one coroutine per channel. Country and genre lists
 * flow from the view model into the two adapters, chip deletions flow from the adapters back to
 * vm.onItemDeleted, and view-model events open the filters dialog or go back. onResume asks the
 * view model to reload, so the lists refresh each time the screen returns.
 */
package net.garvedex.radiotape.presentation.cabinet.added_filters

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.databinding.FragmentAddedFiltersBinding
import net.garvedex.radiotape.presentation.cabinet.added_filters.common.FiltrableAdapter
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersFragment
import net.garvedex.radiotape.presentation.common.BaseFragment
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class AddedFiltersFragment : BaseFragment<FragmentAddedFiltersBinding>() {

    override fun diModule(): Kodein.Module = addedFiltersModule(this)
    private val vm: AddedFiltersContract.ViewModel by instance()
    private val countryAdapter: FiltrableAdapter by instance()
    private val genreAdapter: FiltrableAdapter by instance()
    /**
     * Holds the dialog last shown by this fragment, so that a new show request can dismiss it
     * first.
     */
    private var filtersFragment: FiltersFragment? = null

    @SuppressLint("RestrictedApi")
    override fun viewCreated() {
        // Comes from the arguments written by newInstance; the default there is false, which hides
        // the toolbar below.
        val isToolbarEnabled = isToolbarEnabled()
        binding.vm = vm
        binding.checkedCountriesRecycler.layoutManager = ChipsLayoutManager
                .newBuilder(context)
                .setChildGravity(Gravity.LEFT)
                .setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding.checkedGenresRecycler.layoutManager = ChipsLayoutManager
                .newBuilder(context)
                .setChildGravity(Gravity.LEFT)
                .setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding.checkedCountriesRecycler.adapter = countryAdapter
        binding.checkedGenresRecycler.adapter = genreAdapter
        binding.checkedGenresRecycler.addItemDecoration(SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.chip_spacing),
                resources.getDimensionPixelOffset(R.dimen.chip_spacing))
        )
        binding.checkedCountriesRecycler.addItemDecoration(SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.chip_spacing),
                resources.getDimensionPixelOffset(R.dimen.chip_spacing))
        )
        binding.toolbar.visibility = if (isToolbarEnabled) View.VISIBLE else View.GONE
        vm.bound()
        // Each consumer runs on the main thread as a child of jobs, so cancelling jobs stops all
        // six together; each loops until its channel closes.
        launch(UI, parent = jobs) { updateCountryList() }
        launch(UI, parent = jobs) { updateGenreList() }
        launch(UI, parent = jobs) { observeToShowFiltersDialogEvents() }
        launch(UI, parent = jobs) { observeToDeleteGenreEvents() }
        launch(UI, parent = jobs) { observeToDeleteCountryEvents() }
        launch(UI, parent = jobs) { observeCloseEvent() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so data changed elsewhere shows up when the
        // user comes back.
        vm.loadData()
    }

    /**
     * Precondition: arguments must be set, as newInstance does; a missing key yields false.
     */
    private fun isToolbarEnabled() = arguments?.getBoolean(ARG_TOOLBAR_ENABLED, false)!!

    // Both adapters forward deletions to the same view model handler
    private suspend fun observeToDeleteCountryEvents() = countryAdapter.onItemDeletedEvents.consumeEach {
        vm.onItemDeleted(it)
    }

    private suspend fun observeToDeleteGenreEvents() = genreAdapter.onItemDeletedEvents.consumeEach {
        vm.onItemDeleted(it)
    }

    private suspend fun observeToShowFiltersDialogEvents() = vm.showFiltersDialog.consumeEach {
        // Dismissing the previous instance before creating a new one keeps at most one filters
        // dialog open from this handler.
        filtersFragment?.dismiss()
        filtersFragment = FiltersFragment.newInstance()
        filtersFragment?.show(childFragmentManager, "FiltersFragment")
    }

    private suspend fun updateCountryList() = vm.countryChannel.consumeEach { countryAdapter.setData(it) }
    private suspend fun updateGenreList() = vm.genresChannel.consumeEach { genreAdapter.setData(it) }
    /**
     * Goes through the activity's normal back handling; if the fragment is detached, activity is
     * null and the event is dropped.
     */
    private suspend fun observeCloseEvent() = vm.goBackChannel.consumeEach { activity?.onBackPressed() }

    /**
     * The answer comes from the view model's state, not from the adapters.
     */
    fun hasCheckedItems() = vm.hasCheckedItems()

    companion object {
        const val ARG_TOOLBAR_ENABLED = "ARG_TOOLBAR_ENABLED"

        @JvmStatic
        fun newInstance(toolbarEnabled: Boolean = false): AddedFiltersFragment {
            val fragment = AddedFiltersFragment()
            val args = Bundle()
            args.putBoolean(ARG_TOOLBAR_ENABLED, toolbarEnabled)
            fragment.arguments = args
            return fragment
        }
    }
}
