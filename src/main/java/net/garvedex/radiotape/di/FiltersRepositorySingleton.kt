/*
 * Type token for FiltersRepositoryImpl, so Kodein can resolve that concrete type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.filters.FiltersRepositoryImpl
import org.kodein.di.TypeReference

class FiltersRepositorySingleton : TypeReference<FiltersRepositoryImpl>()
