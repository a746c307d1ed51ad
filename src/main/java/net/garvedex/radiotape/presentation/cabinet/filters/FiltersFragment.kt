/*
 * Shows a full-screen dialog with country and genre filter lists, each in a section that expands
 * and collapses. A Kodein module builds one conflated broadcast channel and hands the same
 * instance to the view-model factory and to both adapters. viewCreated sets up the two lists and
 * calls vm.bound(). It then starts coroutines under jobs: two fill a list once, and the others
 * react to expand toggles and close requests. onDestroyView unbinds the view model and cancels the
 * adapters' jobs before the base class tears the view down.
 */
package net.garvedex.radiotape.presentation.cabinet.filters

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch
import net.cachapa.expandablelayout.ExpandableLayout
import net.garvedex.radiotape.R
import net.garvedex.radiotape.databinding.FragmentFiltersBinding
import net.garvedex.radiotape.presentation.cabinet.filters.common.CountryFilterAdapter
import net.garvedex.radiotape.presentation.cabinet.filters.common.GenreAdapter
import net.garvedex.radiotape.presentation.common.BaseDialogFragment
import net.garvedex.radiotape.presentation.common.FiltersFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class FiltersFragment : BaseDialogFragment<FragmentFiltersBinding>() {

    private val vm: FiltersContract.ViewModel by instance()
    private val mCountriesAdapter: CountryFilterAdapter by instance()
    private val genresAdapter: GenreAdapter by instance()
    private var scrollY = -1

    override fun diModule() = Kodein.Module("FiltersFragmentModule") {
        // Created once per module build, so the factory and every adapter built from this module
        // share it; being conflated, only the latest Boolean is kept for subscribers.
        val saveFilterChannel = ConflatedBroadcastChannel<Boolean>()
        bind<FiltersFactory>() with singleton {
            FiltersFactory(instance(), instance(), instance(), instance(), instance(), saveFilterChannel)
        }
        // The view model is looked up in this fragment's ViewModelStore, so the factory is only
        // used when no FiltersViewModel is stored yet.
        bind<FiltersContract.ViewModel>() with singleton { ViewModelProviders.of(this@FiltersFragment, instance<FiltersFactory>()).get(FiltersViewModel::class.java) }
        // Provider builds a new adapter per lookup; each still gets the shared channel.
        bind<CountryFilterAdapter>() with provider { CountryFilterAdapter(instance(), saveFilterChannel) }
        bind<GenreAdapter>() with provider { GenreAdapter(instance(), saveFilterChannel) }
    }

    @SuppressLint("RestrictedApi")
    override fun viewCreated() {
        binding.vm = vm
        binding.genreFilterList.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off so the list does not consume scroll gestures itself.
        binding.genreFilterList.isNestedScrollingEnabled = false
        binding.genreFilterList.adapter = genresAdapter
        binding.countryFilterList.layoutManager = LinearLayoutManager(context)
        binding.countryFilterList.isNestedScrollingEnabled = false
        binding.countryFilterList.adapter = mCountriesAdapter
        // bound() runs before any coroutine below starts receiving from the view model's channels.
        vm.bound()
        launch(UI, parent = jobs) { updateCountryList() }
        launch(UI, parent = jobs) { updateGenreList() }
        launch(UI, parent = jobs) { observeToggleCountryList() }
        launch(UI, parent = jobs) { observeToggleGenreList() }
        launch(UI, parent = jobs) { observeCloseDialog() }
        launch(UI, parent = jobs) { observeStartExpandEvents() }
        launch(CommonPool, parent = jobs) { observeEndExpandEvents() }
    }

    private suspend fun observeStartExpandEvents() {
    }

    private suspend fun observeEndExpandEvents() {
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the dialog or its window is null; the window is stretched to match the
        // parent in both directions.
        val window = this.dialog?.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog?.window?.attributes = params
        // A transparent window background leaves only the fragment's own layout visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private suspend fun updateCountryList() {
        // Only the first list is received; the section stays hidden until it arrives, and later
        // sends are not shown.
        val list = vm.countryChannel.receive()
        binding.countryFilters.visibility = View.VISIBLE
        mCountriesAdapter.setData(list)
    }

    private suspend fun updateGenreList() {
        val list = vm.genresChannel.receive()
        binding.genreFilters.visibility = View.VISIBLE
        genresAdapter.setData(list)
    }

    private suspend fun observeToggleGenreList() {
        // Suspends on each value until the channel closes or the parent job is cancelled.
        vm.expandGenreList.consumeEach {
            expand(it, binding.expandableGenresLayout, binding.genreArrow)
        }
    }

    private suspend fun observeCloseDialog() {
        vm.closeDialogChannel.consumeEach {
            // The view model is told about the close before dismiss() starts tearing down the
            // view.
            vm.onFiltersFragmentClose()
            dismiss()
        }
    }

    private suspend fun observeToggleCountryList() {
        vm.expandCountryList.consumeEach {
            expand(it, binding.expandableCountriesLayout, binding.countryArrow)
        }
    }

    /**
     * The arrow and the layout both follow isExpanded, so a state replayed to a recreated view
     * leaves the two in sync.
     */
    private fun expand(isExpanded: Boolean, view: ExpandableLayout, arrow: ImageView) {
        if (isExpanded) {
            arrow.setImageResource(R.drawable.ic_arrow_up)
            view.expand()
        } else {
            arrow.setImageResource(R.drawable.ic_arrow_down)
            view.collapse()
        }
    }

    override fun onDestroyView() {
        // Unbinding first, then cancelling adapter jobs, stops the work tied to this view before
        // super destroys it.
        vm.unbound()
        mCountriesAdapter.cancelAllJobs()
        genresAdapter.cancelAllJobs()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FiltersFragment {
            return FiltersFragment()
        }
    }
}
