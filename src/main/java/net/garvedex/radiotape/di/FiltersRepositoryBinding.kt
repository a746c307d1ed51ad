/*
 * Type token for the FiltersRepository interface, used in Kodein binding lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.filters.FiltersRepository
import org.kodein.di.TypeReference

class FiltersRepositoryBinding : TypeReference<FiltersRepository>()
