/*
 * Contract that supplies full lists of countries and of cities.
 */
package net.garvedex.radiotape.domain.location

import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country

interface LocationRepository {
    fun getAllCountries(): List<Country>
    fun getAllCities(): List<City>
}
