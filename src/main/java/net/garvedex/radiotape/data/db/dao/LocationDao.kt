/*
 * Room access to countries, cities and the links between them, plus a lookup of subgenres by genre
 * through the GenreSubgenreDB join table.
 */
package net.garvedex.radiotape.data.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.db.model.CountryCityDB
import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.db.model.SubgenreDB

@Dao
interface LocationDao {

    @Query("SELECT * FROM CityDB")
    fun getAllCities(): List<CityDB>

    @Query("SELECT * FROM CountryDB")
    fun getAllCountries(): List<CountryDB>

    /**
     * Resolves cities through the CountryCityDB join table. An unknown country id gives an empty
     * list, not null.
     */
    @Query("SELECT * FROM CityDB WHERE CityDb.id IN (SELECT cityId FROM CountryCityDB WHERE countryId = :country_id)")
    fun getCitiesForCountry(country_id: Long): List<CityDB>

    /**
     * Uses the same join pattern for genres: it returns subgenres whose join row has genreId equal
     * to id.
     */
    @Query("SELECT * FROM SubgenreDB WHERE SubgenreDB.id IN (SELECT GenreSubgenreDB.subgenreId FROM GenreSubgenreDB WHERE GenreSubgenreDB.genreId = :id)")
    fun getSubgenres(id: Long): List<SubgenreDB>

    @Insert(onConflict = REPLACE)
    fun insertAllCities(cities: List<CityDB>)

    @Insert(onConflict = REPLACE)
    fun insertAllCountries(countries: List<CountryDB>)

    /**
     * Insert countries and cities before these link rows, because each link must point at existing
     * parent ids.
     */
    @Insert(onConflict = REPLACE)
    fun insertAllCountryCity(countryCity: List<CountryCityDB>)
}
