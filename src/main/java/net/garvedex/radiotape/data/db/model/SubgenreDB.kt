/*
 * Room entity holding one subgenre's id and name.
 */
package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
class SubgenreDB(@PrimaryKey var id: Long,
                 var name: String)
