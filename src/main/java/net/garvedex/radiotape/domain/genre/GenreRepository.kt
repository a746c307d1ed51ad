/*
 * Contract that supplies the full list of genres.
 */
package net.garvedex.radiotape.domain.genre

import net.garvedex.radiotape.data.model.Genre

interface GenreRepository {
    fun getAllGenres():List<Genre>
}
