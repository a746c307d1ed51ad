/*
 * Builds a Kodein module tied to one fragment: a single factory built from three dependencies in
 * the container, the view model that factory creates, and a new adapter on each request.
 */
package net.garvedex.radiotape.presentation.cabinet.added_filters

import android.arch.lifecycle.ViewModelProviders
import net.garvedex.radiotape.presentation.cabinet.added_filters.common.FiltrableAdapter
import net.garvedex.radiotape.presentation.common.AddedFiltersFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

fun addedFiltersModule(fragment: AddedFiltersFragment) = Kodein.Module {
    bind<AddedFiltersFactory>() with singleton {
        AddedFiltersFactory(
            instance(), instance(),
            instance()
        )
    }

    // ViewModel is obtained through the fragment's ViewModelProviders with the factory above
    bind<AddedFiltersContract.ViewModel>() with singleton {
        // The Android view-model store keeps this instance across the fragment's configuration
        // changes, and the singleton binding caches it in this module.
        ViewModelProviders.of(fragment, instance<AddedFiltersFactory>())
            .get(AddedFiltersViewModel::class.java)
    }

    // A provider binding builds a new adapter on every retrieval.
    bind<FiltrableAdapter>() with provider {
        FiltrableAdapter(fragment.layoutInflater)
    }
}
