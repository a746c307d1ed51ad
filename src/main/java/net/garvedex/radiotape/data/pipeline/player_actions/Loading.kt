/*
 * Station-state message that carries an optional station record through the hub.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

import net.garvedex.radiotape.data.db.model.RadioStationDB

class Loading(val station: RadioStationDB?): StationStateAction
