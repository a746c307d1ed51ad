/*
 * Captures StationsInteractor as a Kodein type token for dependency lookups.
 */
package net.garvedex.radiotape.presentation.service

import net.garvedex.radiotape.domain.stations.StationsInteractor

import org.kodein.di.TypeReference

class StationsInteractorTypeRef : TypeReference<StationsInteractor>() {

}
