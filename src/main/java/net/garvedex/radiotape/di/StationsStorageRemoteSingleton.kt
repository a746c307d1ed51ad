/*
 * Type token for StationsStorageRemote; RemoteStorageModule passes it as its singleton's created
 * type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.stations.StationsStorageRemote
import org.kodein.di.TypeReference

class StationsStorageRemoteSingleton : TypeReference<StationsStorageRemote>()
