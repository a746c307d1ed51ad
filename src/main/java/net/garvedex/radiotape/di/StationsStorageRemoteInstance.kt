/*
 * Type token for StationsStorageRemote, letting Kodein identify that type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsStorageRemote
import org.kodein.di.TypeReference

class StationsStorageRemoteInstance : TypeReference<StationsStorageRemote>()
