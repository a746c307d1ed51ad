/*
 * Common type that lets Loading and LoadingFinish share the conflated station-state channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

interface StationStateAction
