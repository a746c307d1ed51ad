/*
 * Captures SettingsInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.settings.SettingsInteractor
import org.kodein.di.TypeReference

internal class SettingsInteractorType : TypeReference<SettingsInteractor>()
