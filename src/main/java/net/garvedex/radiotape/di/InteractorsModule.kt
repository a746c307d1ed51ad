/*
 * Registers seven interactor bindings on a Kodein builder. Each one uses a provider, so every
 * retrieval calls its factory again and gets a new instance rather than a shared one.
 */
package net.garvedex.radiotape.di

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Provider

internal fun Kodein.Builder.interactorsBindings() {
    // The null tag and null overrides arguments leave each binding untagged with default override
    // handling. The same type token serves as both the bound key and the provider's created type.
    Bind(TT(FiltersInteractorType()), null, null) with Provider(contextType, TT(FiltersInteractorType()), FiltersInteractorFactory())
    Bind(TT(GenreInteractorType()), null, null) with Provider(contextType, TT(GenreInteractorType()), GenreInteractorFactory())
    Bind(TT(LocationInteractorType()), null, null) with Provider(contextType, TT(LocationInteractorType()), LocationInteractorFactory())
    Bind(TT(PlayerActionsInteractorType()), null, null) with Provider(contextType, TT(PlayerActionsInteractorType()), PlayerActionsInteractorFactory())
    Bind(TT(RecordInteractorType()), null, null) with Provider(contextType, TT(RecordInteractorType()), RecordInteractorFactory())
    Bind(TT(SettingsInteractorType()), null, null) with Provider(contextType, TT(SettingsInteractorType()), SettingsInteractorFactory())
    Bind(TT(StationsInteractorType()), null, null) with Provider(contextType, TT(StationsInteractorType()), StationsInteractorFactory())
}
