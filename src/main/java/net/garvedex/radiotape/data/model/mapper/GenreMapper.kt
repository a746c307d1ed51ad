/*
 * Converts database genre rows into Genre models that carry the id and name.
 */
package net.garvedex.radiotape.data.model.mapper

import net.garvedex.radiotape.data.db.model.GenreDB
import net.garvedex.radiotape.data.model.Genre

class GenreMapper {

    fun map(genre: GenreDB): Genre {
        // Each Genre starts with its own empty mutable list, which this mapper never fills.
        return Genre(genre.id, genre.name, mutableListOf())
    }

    fun map(dbList: List<GenreDB>): List<Genre> {
        val list = mutableListOf<Genre>()
        dbList.forEach {
            list.add(map(it))
        }
        return list
    }

}
