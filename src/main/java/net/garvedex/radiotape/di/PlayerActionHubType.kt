/*
 * Captures PlayerActionHub as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHub
import org.kodein.di.TypeReference

internal class PlayerActionHubType : TypeReference<PlayerActionHub>()
