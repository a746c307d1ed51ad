/*
 * Leaf node of the country-city tree: parentId is its countryId, it has no children, and two
 * cities are equal when their ids match.
 */
package net.garvedex.radiotape.data.model

class City(override var id: Long,
           override var name: String = "",
           val countryId: Long = Filtrable.ID_ALL) : Filtrable {

    override val parentId: Long
        get() = countryId

    override val child: List<Filtrable>? = null

    override var checked = false
    override var expanded = false

    /**
     * name, countryId and the checked and expanded flags are ignored, which keeps lookups in lists
     * and sets by id working after those fields change.
     */
    override fun equals(other: Any?) = other is City && other.id == id

    override fun hashCode() = id.hashCode()
}
