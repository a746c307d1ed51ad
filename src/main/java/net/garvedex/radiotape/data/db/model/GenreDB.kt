/*
 * Room table of genres, keyed by a caller-supplied id.
 */
package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
class GenreDB(
    @PrimaryKey
    var id: Long,
    var name: String
)
