package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class CityDB(@PrimaryKey var id: Long, var name: String)
