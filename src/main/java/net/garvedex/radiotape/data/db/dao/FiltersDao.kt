/*
 * Room access to stored filter settings. getSettings reads only the row with id 666, so update
 * must be given an object carrying that id for it to be read back.
 */
package net.garvedex.radiotape.data.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import net.garvedex.radiotape.data.db.model.SettingFiltersDB

@Dao
interface FiltersDao {

    @Query("SELECT * FROM SettingFiltersDB WHERE id = 666")
    fun getSettings(): SettingFiltersDB?

    @Insert(onConflict = REPLACE)
    fun update(filter: SettingFiltersDB)
}
