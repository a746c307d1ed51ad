/*
 * Exposes the country list from the location repository; this interactor offers no city lookup.
 */
package net.garvedex.radiotape.domain.location

import net.garvedex.radiotape.domain.base.BaseInteractor

class LocationInteractor(
        private val locationRepository: LocationRepository) : BaseInteractor() {

    fun getAllCountries() = locationRepository.getAllCountries()

}
