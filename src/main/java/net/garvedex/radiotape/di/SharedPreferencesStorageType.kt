/*
 * Captures SharedPreferencesStorage as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.repository.SharedPreferencesStorage
import org.kodein.di.TypeReference

internal class SharedPreferencesStorageType : TypeReference<SharedPreferencesStorage>()
