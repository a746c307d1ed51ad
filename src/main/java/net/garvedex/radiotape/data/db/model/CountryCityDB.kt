/*
 * Join table linking countries to cities.
 */
package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey

/**
 * The composite key allows each country-city pair only once. Both columns must reference existing
 * parent rows.
 */
@Entity(
    primaryKeys = ["countryId", "cityId"],
    foreignKeys = [ForeignKey(
        entity = CountryDB::class,
        parentColumns = ["id"],
        childColumns = ["countryId"]
    ), ForeignKey(
        entity = CityDB::class,
        parentColumns = ["id"],
        childColumns = ["cityId"]
    )]
)
data class CountryCityDB(val countryId: Long, val cityId: Long)
