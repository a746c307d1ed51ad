/*
 * Converts database country rows into Country models, copying only the id and name.
 */
package net.garvedex.radiotape.data.model.mapper

import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.model.Country

class CountryMapper{

    fun map(countryDB: CountryDB): Country {
        return Country(countryDB.id, countryDB.name)
    }

    /**
     * Maps each row in input order into a new list, so an empty input gives an empty list.
     */
    fun map(countryDBList: List<CountryDB>): List<Country>{
        val countries = mutableListOf<Country>()
        countryDBList.forEach{
            countries.add(map(it))
        }
        return countries
    }
}
