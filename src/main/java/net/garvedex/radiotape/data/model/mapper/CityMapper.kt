/*
 * Converts database city rows into City models, taking the country id from the caller rather than
 * from the row.
 */
package net.garvedex.radiotape.data.model.mapper

import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.model.City

class CityMapper {

    fun map(cityDB: CityDB, countryId: Long): City {
        return City(cityDB.id, cityDB.name, countryId)
    }

    /**
     * Keeps the input order, and an empty input list gives an empty result.
     */
    fun map(cityDBList: List<CityDB>, countryId: Long): List<City> {
        val cityList = mutableListOf<City>()
        cityDBList.forEach {
            cityList.add(map(it, countryId))
        }
        return cityList
    }
}
