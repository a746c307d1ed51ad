/*
 * Captures PlayerActionsInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import org.kodein.di.TypeReference

internal class PlayerActionsInteractorType : TypeReference<PlayerActionsInteractor>()
