/*
 * Join table linking genres to subgenres, read by LocationDao.getSubgenres.
 */
package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey

/**
 * The composite key allows each genre-subgenre pair only once. Both ids must match existing
 * GenreDB and SubgenreDB rows.
 */
@Entity(
    primaryKeys = ["genreId", "subgenreId"],
    foreignKeys = [ForeignKey(
        entity = GenreDB::class,
        parentColumns = ["id"],
        childColumns = ["genreId"]
    ), ForeignKey(
        entity = SubgenreDB::class,
        parentColumns = ["id"],
        childColumns = ["subgenreId"]
    )]
)
class GenreSubgenreDB(var genreId: Long, var subgenreId: Long)
