/*
 * Marker action with no data, delivered over the next/previous channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

class Next : NextPreviousAction
