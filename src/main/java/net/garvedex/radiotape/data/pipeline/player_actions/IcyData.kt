/*
 * Holds a stream title and URL, either of which may be null, for the ICY-header channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

class IcyData(val streamTitle: String?, val streamUrl: String?)
