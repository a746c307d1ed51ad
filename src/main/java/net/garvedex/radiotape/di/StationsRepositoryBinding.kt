/*
 * Type token for the StationsRepository interface, used in Kodein binding lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.stations.StationsRepository
import org.kodein.di.TypeReference

class StationsRepositoryBinding : TypeReference<StationsRepository>()
