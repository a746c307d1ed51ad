/*
 * Captures StationsInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.stations.StationsInteractor
import org.kodein.di.TypeReference

internal class StationsInteractorType : TypeReference<StationsInteractor>()
