package net.garvedex.radiotape.presentation.service

import org.kodein.di.Kodein

/**
 * Kodein module initializer; applying it leaves the builder unchanged.
 */
internal object PlayerServiceDiModuleInit : (Kodein.Builder) -> Unit {

    override fun invoke(builder: Kodein.Builder) {
        // No bindings are registered in this module
    }
}

internal fun Kodein.Builder.playerServiceDiModule() = PlayerServiceDiModuleInit(this)
