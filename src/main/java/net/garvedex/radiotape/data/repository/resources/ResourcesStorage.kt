/*
 * Reads fixed UI labels from Android string resources through the Resources object given at
 * construction; each getter does a fresh lookup and returns the string for the current
 * configuration.
 */
package net.garvedex.radiotape.data.repository.resources

import android.content.res.Resources

import net.garvedex.radiotape.R

class ResourcesStorage(private val resources: Resources) {

    fun getAllCountriesLabel(): String = resources.getString(R.string.all_countries_lbl)

    fun getAllCitiesLabel(): String = resources.getString(R.string.all_cities_lbl)

    fun getAllGenresHeader(): String = resources.getString(R.string.all_genres_lbl)

    fun getAllSubgenresHeader(): String = resources.getString(R.string.all_subgenres_lbl)

    fun getManualPresetString(): String = resources.getString(R.string.manual_preset_title)
}
