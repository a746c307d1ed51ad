/*
 * Type token for FiltersStorageRemote; RemoteStorageModule passes it as its singleton's created
 * type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.filters.FiltersStorageRemote
import org.kodein.di.TypeReference

class FiltersStorageRemoteSingleton : TypeReference<FiltersStorageRemote>()
