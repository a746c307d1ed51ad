/*
 * Registers the main activity's bindings when invoked on a Kodein builder: a billing manager, a
 * router, a view-model factory and the view model, each a singleton built on first request. The
 * factory's interactors and tagged channel must be resolvable from the same container, and the
 * view model is created through that factory.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.domain.filters.FiltersInteractor
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import net.garvedex.radiotape.domain.record.RecordInteractor
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract
import net.garvedex.radiotape.presentation.cabinet.paywall.BillingManager
import net.garvedex.radiotape.presentation.common.MainFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

internal class MainActivityDiModule(private val activity: MainActivity) : (Kodein.Builder) -> Unit {
    override fun invoke(diBuilder: Kodein.Builder) {
        diBuilder.apply {
            // One BillingManager per activity: the main screen, the paywall and the purchase result
            // handed on from onActivityResult share its billing processor.
            bind<BillingManager>() with singleton { BillingManager(activity) }

            // Bound under its concrete type MainRouter, which the router-contract bindings below
            // look up.
            bind() from singleton { MainRouter(activity) }

            bind() from singleton {
                // Arguments are resolved in constructor order. The channel is found only by its
                // tag "filtersChangeEvent", so a Boolean channel bound under another tag would not
                // satisfy it.
                MainFactory(
                    instance<MainContract.Router>(),
                    instance<BillingManager>(),
                    instance<PlayerActionsInteractor>(),
                    instance<StationsInteractor>(),
                    instance<SettingsInteractor>(),
                    instance<RecordInteractor>(),
                    instance<ConflatedBroadcastChannel<Boolean>>(tag = "filtersChangeEvent"),
                    instance<FiltersInteractor>()
                )
            }

            bind<MainContract.ViewModel>() with singleton {
                val factory: ViewModelProvider.Factory = instance<MainFactory>()
                // ViewModelProviders keeps the view model in the activity's store, so the factory
                // runs only when none exists yet and the same MainViewModel is returned after a
                // configuration change.
                ViewModelProviders.of(activity, factory).get(MainViewModel::class.java)
            }

            // Both router contracts resolve to the same MainRouter singleton
            bind<MainContract.Router>() with singleton { instance<MainRouter>() }
            bind<FiltersContract.Router>() with singleton { instance<MainRouter>() }

        }
    }
}
