/*
 * Captures PlayerActionsInteractor as a Kodein type token for dependency lookups.
 */
package net.garvedex.radiotape.presentation.service

import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor

import org.kodein.di.TypeReference

class PlayerActionsInteractorTypeRef : TypeReference<PlayerActionsInteractor>() {

}
