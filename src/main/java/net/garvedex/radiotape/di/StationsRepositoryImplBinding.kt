/*
 * Type token for StationsRepositoryImpl, letting Kodein match that concrete type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsRepositoryImpl
import org.kodein.di.TypeReference

class StationsRepositoryImplBinding : TypeReference<StationsRepositoryImpl>()
