/*
 * Type token for StationsStorageLocal, letting Kodein identify that type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsStorageLocal
import org.kodein.di.TypeReference

class StationsStorageLocalInstance : TypeReference<StationsStorageLocal>()
