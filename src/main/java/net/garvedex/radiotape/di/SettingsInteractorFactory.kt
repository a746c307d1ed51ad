/*
 * Creates a SettingsInteractor from the untagged SharedPreferencesStorage and the String channel
 * bound under "equalizerChangeEvent". The tag must match a registered binding exactly, or
 * resolution throws.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.settings.SettingsInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class SettingsInteractorFactory : (NoArgBindingKodein<*>) -> SettingsInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): SettingsInteractor {
        return SettingsInteractor(
            kodein.dkodein.Instance(TT(SharedPreferencesStorageType()), null),
            kodein.dkodein.Instance(TT(ConflatedStringChannelType()), "equalizerChangeEvent")
        )
    }
}
