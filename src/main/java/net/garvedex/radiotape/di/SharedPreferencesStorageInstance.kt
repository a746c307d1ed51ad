/*
 * Type token for SharedPreferencesStorage, used in Kodein binding lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.SharedPreferencesStorage
import org.kodein.di.TypeReference

class SharedPreferencesStorageInstance : TypeReference<SharedPreferencesStorage>()
