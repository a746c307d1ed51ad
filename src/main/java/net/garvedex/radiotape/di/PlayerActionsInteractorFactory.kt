/*
 * Creates a PlayerActionsInteractor on each invoke from the PlayerActionHub resolved through its
 * untagged binding. Resolution throws if no such binding was registered.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class PlayerActionsInteractorFactory : (NoArgBindingKodein<*>) -> PlayerActionsInteractor {
    override operator fun invoke(kodein: NoArgBindingKodein<*>): PlayerActionsInteractor {
        return PlayerActionsInteractor(
            kodein.dkodein.Instance(TT(PlayerActionHubType()), null)
        )
    }
}
