/*
 * Play/pause-channel message that carries an optional station record.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import net.garvedex.radiotape.data.db.model.RadioStationDB

class Pause(val station: RadioStationDB?) : PlayPauseAction
