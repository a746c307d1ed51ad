/*
 * Wraps a stored station with its playing and loading flags for display. Equality and hashing use
 * only the id captured at construction, so the flags never affect equality, and neither does
 * reassigning radioStation afterwards.
 */
package net.garvedex.radiotape.presentation.cabinet.radiolist.common

import net.garvedex.radiotape.data.db.model.RadioStationDB

class RadioStationState(
        var radioStation: RadioStationDB,
        var isPlaying: Boolean,
        var isLoading: Boolean
) {
    private val id = radioStation.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RadioStationState

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()
}
