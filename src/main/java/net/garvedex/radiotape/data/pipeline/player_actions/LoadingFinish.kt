/*
 * Second station-state message type, which also carries an optional station record.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import net.garvedex.radiotape.data.db.model.RadioStationDB

class LoadingFinish(val station: RadioStationDB?): StationStateAction
