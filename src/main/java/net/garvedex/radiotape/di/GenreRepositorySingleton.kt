/*
 * Type token naming StationsRepositoryImpl, so Kodein can resolve that concrete type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsRepositoryImpl
import org.kodein.di.TypeReference

class GenreRepositorySingleton : TypeReference<StationsRepositoryImpl>()
