/*
 * Kodein module that registers the equalizer screen's dependencies when invoked with a builder.
 * The view model binding resolves the factory binding, which takes five dependencies from the
 * container, and the router binding reuses the main router.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import net.garvedex.radiotape.presentation.cabinet.MainRouter
import net.garvedex.radiotape.presentation.common.EqualizerFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

internal class EqualizerDiModule(private val fragment: EqualizerFragment) : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) {
        with(builder) {
            // The equalizer screen navigates through the main router
            bind<EqualizerContract.Router>() with singleton {
                instance<MainRouter>()
            }
            bind<EqualizerFactory>() with singleton {
                // Each instance() is resolved by its parameter's type from the bindings available
                // to this container.
                EqualizerFactory(instance(), instance(), instance(), instance(), instance())
            }
            bind<EqualizerContract.ViewModel>() with singleton {
                val factory: ViewModelProvider.Factory = instance<EqualizerFactory>()
                // ViewModelProviders keeps the view model tied to the fragment, so the factory
                // creates one only when the fragment has none yet.
                ViewModelProviders.of(fragment, factory).get(EqualizerViewModel::class.java)
            }
            bind<VolumeChanged>() with singleton { VolumeChanged() }
            // A provider binding builds a new adapter for every request, unlike the singletons
            // above.
            bind<EqualizerAdapter>() with provider { EqualizerAdapter(instance()) }
        }
    }
}
