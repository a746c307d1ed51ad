/*
 * Play/pause-channel message whose station may be null.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import net.garvedex.radiotape.data.db.model.RadioStationDB

class Play(val station: RadioStationDB?) : PlayPauseAction
