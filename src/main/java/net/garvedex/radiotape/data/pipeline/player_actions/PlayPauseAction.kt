/*
 * Common type that lets Play, Pause and PlayError share one conflated channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

interface PlayPauseAction
