/*
 * Captures LocationRepository as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.location.LocationRepository
import org.kodein.di.TypeReference

internal class LocationRepositoryType : TypeReference<LocationRepository>()
