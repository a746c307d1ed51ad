/*
 * Captures StationsRepository as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.stations.StationsRepository
import org.kodein.di.TypeReference

internal class StationsRepositoryType : TypeReference<StationsRepository>()
