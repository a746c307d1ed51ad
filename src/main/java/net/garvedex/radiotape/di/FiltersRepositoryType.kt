/*
 * Captures FiltersRepository as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.filters.FiltersRepository
import org.kodein.di.TypeReference

internal class FiltersRepositoryType : TypeReference<FiltersRepository>()
