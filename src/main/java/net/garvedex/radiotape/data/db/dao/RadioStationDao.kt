/*
 * Room reads and writes of radio stations, including the favorite flag stored on each row.
 */
package net.garvedex.radiotape.data.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import net.garvedex.radiotape.data.db.model.RadioStationDB

@Dao
interface RadioStationDao {

    @Query("SELECT * FROM RadioStationDB")
    fun getAll(): List<RadioStationDB>

    /**
     * Returns null when no station has this id.
     */
    @Query("SELECT * FROM RadioStationDB WHERE id = :id")
    fun getStationById(id: Long): RadioStationDB?

    @Query("SELECT * FROM RadioStationDB WHERE isFavorite")
    fun getSavedStations(): List<RadioStationDB>

    /**
     * Matches the existing row by primary key, so a station that is not yet stored is not added.
     */
    @Update(onConflict = REPLACE)
    fun updateStation(stationDB: RadioStationDB)

    @Insert(onConflict = REPLACE)
    fun insertAll(stations: List<RadioStationDB>)
}
