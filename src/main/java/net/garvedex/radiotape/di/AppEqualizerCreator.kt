package net.garvedex.radiotape.di

import net.garvedex.radiotape.utils.AppEqualizer

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object AppEqualizerCreator : (NoArgSimpleBindingKodein) -> AppEqualizer {
    /**
     * The argument type is inferred from AppEqualizer's constructor parameter.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein) = AppEqualizer(kodein.instance())
}
