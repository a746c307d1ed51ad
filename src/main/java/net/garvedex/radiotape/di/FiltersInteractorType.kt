/*
 * Captures FiltersInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.filters.FiltersInteractor
import org.kodein.di.TypeReference

internal class FiltersInteractorType : TypeReference<FiltersInteractor>()
