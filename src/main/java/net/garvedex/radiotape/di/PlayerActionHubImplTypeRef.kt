/*
 * Type token for PlayerActionHubImpl, letting bindings key on this concrete class.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHubImpl

import org.kodein.di.TypeReference

class PlayerActionHubImplTypeRef : TypeReference<PlayerActionHubImpl>()
