/*
 * Type token for PlayerActionHub, the key used when requesting this hub.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHub

import org.kodein.di.TypeReference

class PlayerActionHubTypeRef : TypeReference<PlayerActionHub>()
