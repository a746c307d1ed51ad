/*
 * Captures LocationInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.location.LocationInteractor
import org.kodein.di.TypeReference

internal class LocationInteractorType : TypeReference<LocationInteractor>()
