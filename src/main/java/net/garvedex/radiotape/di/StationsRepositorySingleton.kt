package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsRepositoryImpl
import org.kodein.di.TypeReference

/**
 * Carries the same captured type as StationsRepositoryImplSingleton, so Kodein treats them alike.
 */
class StationsRepositorySingleton : TypeReference<StationsRepositoryImpl>()
