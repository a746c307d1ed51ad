/*
 * Bulk-loads and reads the genre catalogue: genres, subgenres and the join rows that link them.
 */
package net.garvedex.radiotape.data.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB
import net.garvedex.radiotape.data.db.model.SubgenreDB

@Dao
interface GenreDao {

    @Query("SELECT * FROM GenreDB")
    fun getAllGenres(): List<GenreDB>

    @Query("SELECT * FROM SubgenreDB")
    fun getAllSubGenres(): List<SubgenreDB>

    /**
     * REPLACE overwrites any row whose id already exists, so reloading the same list leaves one
     * row per id.
     */
    @Insert(onConflict = REPLACE)
    fun insertAllGenres(genres: List<GenreDB>)

    @Insert(onConflict = REPLACE)
    fun insertAllSubGenres(subgenres: List<SubgenreDB>)

    /**
     * Each join row references both parent tables by foreign key, so insert genres and subgenres
     * before these rows.
     */
    @Insert(onConflict = REPLACE)
    fun insertAllGenreSubgenre(genreSubgenre: List<GenreSubgenreDB>)
}
