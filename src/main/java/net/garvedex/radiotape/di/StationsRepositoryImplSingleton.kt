/*
 * Type token for StationsRepositoryImpl, so Kodein can resolve the concrete type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsRepositoryImpl
import org.kodein.di.TypeReference

class StationsRepositoryImplSingleton : TypeReference<StationsRepositoryImpl>()
