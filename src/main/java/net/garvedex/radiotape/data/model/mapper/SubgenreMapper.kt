/*
 * Converts database subgenre rows into Subgenre models, linking each one to the genre id the
 * caller passes.
 */
package net.garvedex.radiotape.data.model.mapper

import net.garvedex.radiotape.data.db.model.SubgenreDB
import net.garvedex.radiotape.data.model.Subgenre

class SubgenreMapper {

    fun map(subgenre: SubgenreDB, genreId: Long): Subgenre {
        return Subgenre(subgenre.id, subgenre.name, genreId)
    }

    /**
     * Every row in the list gets the same genre id, and the input order is kept.
     */
    fun map(dbList: List<SubgenreDB>, genreId: Long): List<Subgenre> {
        val list = mutableListOf<Subgenre>()
        dbList.forEach {
            list.add(map(it, genreId))
        }
        return list
    }

}
