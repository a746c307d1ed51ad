/*
 * Captures SettingsInteractor as a Kodein type token for dependency lookups.
 */
package net.garvedex.radiotape.presentation.service

import net.garvedex.radiotape.domain.settings.SettingsInteractor

import org.kodein.di.TypeReference

class SettingsInteractorTypeRef : TypeReference<SettingsInteractor>() {

}
