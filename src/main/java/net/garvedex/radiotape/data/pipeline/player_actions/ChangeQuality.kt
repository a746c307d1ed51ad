/*
 * Message that carries a requested stream Quality over the quality-change channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

class ChangeQuality(val quality: Quality)
