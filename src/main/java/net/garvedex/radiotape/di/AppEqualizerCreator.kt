/*
 * Creates the app equalizer from the bound Application whenever the container asks for one.
 */
package net.garvedex.radiotape.di

import android.app.Application

import net.garvedex.radiotape.utils.AppEqualizer

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The caller passes no argument, and the Application binding has to exist or the lookup fails.
 */
internal object AppEqualizerCreator : (NoArgSimpleBindingKodein<Any?>) -> AppEqualizer {
    /**
     * The Context argument is the bound Application.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<Any?>) = AppEqualizer(kodein.instance<Application>())
}
