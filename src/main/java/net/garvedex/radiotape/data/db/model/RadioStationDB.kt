package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.utils.hasIntersect

@Entity
class RadioStationDB(@PrimaryKey var id: Long,
                     var uid: Long,
                     var stream: String,
                     var recomended: Int = 0,
                     var created: String,
                     var logo: String,
                     @SerializedName("country_id") var countryId: Long,
                     @SerializedName("cities_ids") var citiesIds: List<Long>,
                     @SerializedName("genres_ids") var genresIds: List<Long>,
                     @SerializedName("subgenres_ids") var subgenresIds: List<Long>,
                     var name: String,
                     @SerializedName("descr") var description: String? = null,
                     var isFavorite: Boolean = false) {

    /**
     * Both checks must pass. Location passes if countryId is listed or hasIntersect finds a shared
     * city. Genre passes on a shared genre or subgenre. countriesId or genreIds containing ID_ALL
     * skips its check. Example: countriesId [3], countryId 5, citiesIds [7], cityIds [7] passes by
     * city.
     */
    fun filter(filters: SettingFiltersDB): Boolean {
        val countriesId = filters.countriesId
        val genreIds = filters.genreIds

        return if (!countriesId.contains(Filtrable.ID_ALL) && !countriesId.contains(countryId)
            && !citiesIds.hasIntersect(filters.cityIds)) false
        else if (!genreIds.contains(Filtrable.ID_ALL) && !genresIds.hasIntersect(genreIds) && !subgenresIds.hasIntersect(filters
                .subgenreIds)) false
        else true
    }

    /**
     * Only id counts, as in hashCode, so instances with other differing fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RadioStationDB

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
