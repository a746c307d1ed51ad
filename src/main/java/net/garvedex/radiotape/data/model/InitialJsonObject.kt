/*
 * Holds the initial data set: countries, cities, genres, subgenres and stations, plus country-city
 * and genre-subgenre link lists. Every list defaults to empty. Only the two link lists are
 * MutableList, so links can be added after construction.
 */
package net.garvedex.radiotape.data.model

import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.db.model.CountryCityDB
import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SubgenreDB

open class InitialJsonObject(
        var countries: List<CountryDB> = listOf(),
        var cities: List<CityDB> = listOf(),
        var genres: List<GenreDB> = listOf(),
        var subgenres: List<SubgenreDB> = listOf(),
        var stations: List<RadioStationDB> = listOf(),
        var countryCities: MutableList<CountryCityDB> = ArrayList(),
        var genreSubgenre: MutableList<GenreSubgenreDB> = ArrayList()
)
