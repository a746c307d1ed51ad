/*
 * Captures MainRouter as a generic type reference for Kodein lookups.
 */
package net.garvedex.radiotape.presentation.cabinet

import org.kodein.di.TypeReference

internal class MainRouterInstanceType: TypeReference<MainRouter>()
