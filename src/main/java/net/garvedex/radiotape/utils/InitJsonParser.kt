/*
 * Turns one initial JSON payload into an InitialJsonObject that holds rows for the country, city,
 * genre, subgenre and station tables, plus two link tables. The two link maps, "countries_cities"
 * and "genres_subgenres", are read by hand: each object key is a parent id and each array element
 * is a child id, and each pair becomes one link row. The five plain arrays are mapped by Gson
 * straight into lists of the matching DB model types. Gson's get returns null for an absent key,
 * so if any of the seven keys is missing, the following asJsonObject or asJsonArray call throws.
 */
package net.garvedex.radiotape.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import net.garvedex.radiotape.data.db.model.CityDB
import net.garvedex.radiotape.data.db.model.CountryCityDB
import net.garvedex.radiotape.data.db.model.CountryDB
import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB
import net.garvedex.radiotape.data.db.model.RadioStationDB
import net.garvedex.radiotape.data.db.model.SubgenreDB
import net.garvedex.radiotape.data.model.InitialJsonObject

class InitJsonParser(private val gson: Gson) {

    /**
     * The start time is taken before parsing so that the elapsed milliseconds can be logged once
     * all seven sections are read.
     */
    fun parse(jsonObject: JsonElement): InitialJsonObject {
        val startTime = System.currentTimeMillis()
        logDebug("InitJsonParser", "StartTime = $startTime ms.")
        val initialJsonObject = InitialJsonObject()

        jsonObject.asJsonObject.run {

            //Parse country_city table
            get("countries_cities").asJsonObject.run {
                // For example, {"3": ["10", "11"]} yields CountryCityDB(3, 10) and
                // CountryCityDB(3, 11), and a key with an empty array adds nothing.
                keySet().forEach { key ->
                    val keyId = key.replaceAllQuotes().toLong()
                    get(key).asJsonArray.forEach {
                        // asString accepts both JSON strings and JSON numbers, so ids may come
                        // quoted or bare.
                        val cityId = it.asString.replaceAllQuotes().toLong()
                        initialJsonObject.countryCities.add(CountryCityDB(keyId, cityId))
                    }
                }
            }

            //Parse genre_subgenre
            get("genres_subgenres").asJsonObject.run {
                // Same shape as the country map, pairing a genre id with each of its subgenre ids.
                keySet().forEach { key ->
                    val keyId = key.replaceAllQuotes().toLong()
                    get(key).asJsonArray.forEach {
                        val subgenreId = it.asString.replaceAllQuotes().toLong()
                        initialJsonObject.genreSubgenre.add(GenreSubgenreDB(keyId, subgenreId))
                    }
                }
            }
            //Parse countries
            initialJsonObject.countries = Gson().fromJson(
                    get("countries").asJsonArray, object: TypeToken<List<CountryDB>>(){}.type)

            //Parse cities
            initialJsonObject.cities = Gson().fromJson(
                    get("cities").asJsonArray, object: TypeToken<List<CityDB>>(){}.type)

            //Parse genres
            initialJsonObject.genres = Gson().fromJson(
                    get("genres").asJsonArray, object: TypeToken<List<GenreDB>>(){}.type)

            //Parse subgenres
            initialJsonObject.subgenres = Gson().fromJson(
                    get("subgenres").asJsonArray, object: TypeToken<List<SubgenreDB>>(){}.type)

            //Parse stations
            initialJsonObject.stations = Gson().fromJson(
                    get("stations").asJsonArray, object: TypeToken<List<RadioStationDB>>(){}.type)
        }

        logDebug("InitJsonParser", "ExecTime = ${System.currentTimeMillis() - startTime} ms.")
        return initialJsonObject
    }

    /**
     * Only double-quote characters are removed, so any other non-digit text, such as spaces, makes
     * the following toLong throw NumberFormatException.
     */
    private fun String.replaceAllQuotes(): String = replace("\"", "")
}
