/*
 * Further play/pause-channel message type that carries an optional station record.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import net.garvedex.radiotape.data.db.model.RadioStationDB

class PlayError(val station: RadioStationDB?) : PlayPauseAction
