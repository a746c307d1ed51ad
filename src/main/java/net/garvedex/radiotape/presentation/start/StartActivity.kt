/*
 * Hosts the start screen. It declares its own dependency module, puts an added-filters fragment in
 * the container, binds the start view model to the layout and keeps the next button in step with
 * the fragment's checked items. The module binds the router, factory and view model as singletons
 * tied to this activity. The view model is resolved on first read in onCreate, after the layout is
 * inflated. A coroutine under the jobs parent then refreshes the button for as long as it stays
 * active.
 */
package net.garvedex.radiotape.presentation.start

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

import net.garvedex.radiotape.R
import net.garvedex.radiotape.databinding.ActivityStartBinding
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersFragment
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract
import net.garvedex.radiotape.presentation.common.BaseActivity
import net.garvedex.radiotape.presentation.common.StartFactory

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class StartActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }

    private lateinit var binding: ActivityStartBinding
    private lateinit var filtersFragment: AddedFiltersFragment

    /**
     * One StartRouter instance backs both StartContract.Router and FiltersContract.Router, so both
     * router contracts resolve to the same object bound to this activity.
     */
    override fun diModule() = Kodein.Module("StartActivity") {
        bind<StartRouter>() with singleton { StartRouter(this@StartActivity) }
        bind<StartContract.Router>() with singleton { instance<StartRouter>() }
        bind<StartFactory>() with singleton {
            StartFactory(
                    instance<StartContract.Router>(),
                    instance<SettingsInteractor>())
        }
        bind<StartContract.ViewModel>() with singleton {
            // ViewModelProviders keeps the StartViewModel across configuration changes, so the
            // factory only builds a new one when none is retained.
            ViewModelProviders.of(this@StartActivity, instance<StartFactory>()).get(StartViewModel::class.java)
        }

        bind<FiltersContract.Router>() with singleton { instance<StartRouter>() }
    }

    private val viewModel: StartContract.ViewModel by instance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start)
        filtersFragment = AddedFiltersFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        // Every onCreate creates a new fragment that replaces whatever the container holds,
        // including after recreation.
        transaction.replace(R.id.fragment_container, filtersFragment).commit()
        binding.viewModel = viewModel
        viewModel.bound()
        addObservables()
    }

    // Polls the filters fragment every 500 ms to enable the next button once something is checked
    private fun addObservables() {
        launch(parent = jobs) {
            while (isActive) {
                delay(500)
                // The loop waits on a background dispatcher and switches to UI only to read the
                // fragment and set the button, because views must be touched on the main thread.
                withContext(UI) {
                    binding.nextButton.isEnabled = filtersFragment.hasCheckedItems()
                }
            }
        }
    }
}
