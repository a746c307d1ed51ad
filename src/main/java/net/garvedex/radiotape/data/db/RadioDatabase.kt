/*
 * Declares the Room database over eight entity tables and exposes the four DAOs whose
 * implementations Room generates.
 */
package net.garvedex.radiotape.data.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

import net.garvedex.radiotape.DB_VERSION
import net.garvedex.radiotape.data.db.dao.FiltersDao
import net.garvedex.radiotape.data.db.dao.GenreDao
import net.garvedex.radiotape.data.db.dao.LocationDao
import net.garvedex.radiotape.data.db.dao.RadioStationDao
import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.db.model.CountryCityDB
import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SettingFiltersDB
import net.garvedex.radiotape.data.db.model.SubgenreDB

/**
 * Room checks the stored schema against this version, so changing any listed entity's columns
 * needs DB_VERSION raised in Constants.
 */
@Database(entities = [CityDB::class, CountryDB::class, GenreDB::class, SubgenreDB::class, RadioStationDB::class,
    CountryCityDB::class, GenreSubgenreDB::class, SettingFiltersDB::class], version = DB_VERSION)
/**
 * Registered at database level, so every entity and DAO here can use List<Long> fields stored as
 * comma-joined text.
 */
@TypeConverters(Converters::class)
abstract class RadioDatabase : RoomDatabase() {
    /**
     * Each accessor returns a generated DAO bound to this database.
     */
    abstract fun genreDao(): GenreDao

    abstract fun locationDao(): LocationDao

    abstract fun radioStationDao(): RadioStationDao

    abstract fun filtersDao(): FiltersDao
}
