/*
 * Room entity that stores the user's checked country, city, genre and subgenre ids under one fixed
 * primary key, with helpers that convert between checked Filtrable trees and those id lists.
 * create runs each tree through fillCheckedFilters, which stores the parent id in place of its
 * children when the whole group is checked. applyFilters works the other way: it sets checked
 * flags from stored ids and can collect the items to display.
 */
package net.garvedex.radiotape.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import net.garvedex.radiotape.data.model.City
import net.garvedex.radiotape.data.model.Country
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.data.model.Genre
import net.garvedex.radiotape.data.model.Subgenre

@Entity
data class SettingFiltersDB(var countriesId: List<Long> = listOf(Filtrable.ID_ALL),
                            var cityIds: List<Long> = emptyList(),
                            var genreIds: List<Long> = listOf(Filtrable.ID_ALL),
                            var subgenreIds: List<Long> = emptyList()){

    /**
     * Every instance defaults to DEFAULT_SETTINGS_ID, so saved settings always reuse a single row
     * key.
     */
    @PrimaryKey var id = DEFAULT_SETTINGS_ID

    companion object {
        const val DEFAULT_SETTINGS_ID = 666L

        /**
         * Countries fill the country and city id lists and genres fill the genre and subgenre
         * lists, each pass using its own 'all' placeholders.
         */
        fun create(countries: List<Country>,
                   genres: List<Genre>): SettingFiltersDB {

            val countriesIds = mutableListOf<Long>()
            val citiesIds = mutableListOf<Long>()
            fillCheckedFilters(countries, countriesIds, citiesIds, Country(Filtrable.ID_ALL), City(Filtrable.ID_ALL))

            val genreIds = mutableListOf<Long>()
            val subgenreIds = mutableListOf<Long>()
            fillCheckedFilters(genres, genreIds, subgenreIds, Genre(Filtrable.ID_ALL), Subgenre(Filtrable.ID_ALL))

            return SettingFiltersDB(countriesIds, citiesIds, genreIds, subgenreIds)
        }

        private fun <T : Filtrable> fillCheckedFilters(mainItems: List<T>, mainChecked: MutableList<Long>, subChecked: MutableList<Long>,
                                                       mainAddAllItem: Filtrable, subAddAllItem: Filtrable) {
            // The 'all' entry is found with indexOf, so matching depends on how Filtrable items
            // compare as equal.
            val mainAllIndex = mainItems.indexOf(mainAddAllItem)
            //add current main item 'all'
            if (mainAllIndex >= 0 && mainItems[mainAllIndex].checked){
                // An ID_ALL id marks the "all" item. When it is checked, only ID_ALL is stored and
                // per-item ids are skipped.
                mainChecked.add(Filtrable.ID_ALL)
            } else {
                for (mainItem in mainItems){
                    // The unchecked 'all' item itself stores nothing, whatever its hidden child holds.
                    if (mainItem == mainAddAllItem) continue
                    // An item with a null child list adds nothing, even if it is checked itself.
                    val children = mainItem.child ?: continue

                    val subAllIndex= children.indexOf(subAddAllItem)
                    // A checked 'all' child stores only the parent id, and none of that parent's
                    // child ids are added.
                    if (subAllIndex >= 0 && children[subAllIndex].checked){
                        mainChecked.add(mainItem.id)
                        continue
                    }

                    // Starts false for an empty child list, so a parent with no children is never
                    // stored as fully checked.
                    var fullMainChecked = !children.isEmpty()
                    for (subItem in children){
                        fullMainChecked = fullMainChecked && subItem.checked
                        if (subItem.checked) {
                            subChecked.add(subItem.id)
                        }
                    }

                    // For example, children 5 and 6 both checked put 5 and 6 in subChecked and
                    // also put the parent id in mainChecked.
                    if (fullMainChecked) {
                        mainChecked.add(mainItem.id)
                    }
                }
            }
        }

        /**
         * Changes checked flags on the given items in place; dispList, when given, receives either
         * a parent or its checked children.
         */
        fun applyFilters(mainFilter: List<Filtrable>, mainIds: List<Long>, subFilterIds: List<Long>,
                         dispList: MutableList<Filtrable>? = null){
            // ID_ALL checks every item and child, and subFilterIds is ignored.
            if (mainIds.contains(Filtrable.ID_ALL)) {
                for (mainFilt in mainFilter){
                    mainFilt.checked = true
                    dispList?.add(mainFilt)

                    mainFilt.child?.forEach {
                        it.checked = true
                    }
                }
            } else {
                var wereAllSelected = !mainIds.isEmpty()

                for (mainFilt in mainFilter){
                    // A stored parent id checks all of its children, whatever subFilterIds holds.
                    val checked = mainIds.contains(mainFilt.id)
                    wereAllSelected = wereAllSelected && (checked || mainFilt.id == Filtrable.ID_ALL)
                    if (checked) {
                        mainFilt.child?.forEach {
                            it.checked = true
                        }
                        mainFilt.checked = true
                        dispList?.add(mainFilt)
                        continue
                    }

                    val localList = mutableListOf<Filtrable>()
                    // A null or empty child list gives false, so an unstored parent with no
                    // children adds nothing to dispList.
                    var localAllSelected = mainFilt.child?.isEmpty() == false
                    mainFilt.child?.forEach {
                        val checked = subFilterIds.contains(it.id)
                        // A child 'all' entry does not block the full match: with children ALL, 7
                        // and 8 and subFilterIds [7, 8], the parent is shown in place of 7 and 8.
                        localAllSelected = localAllSelected && (checked || it.id == Filtrable.ID_ALL)
                        it.checked = checked
                        if (checked) localList.add(it)
                    }

                    if (localAllSelected){
                        dispList?.add(mainFilt)
                    } else {
                        dispList?.addAll(localList)
                    }
                }
            }
        }
    }



}
