/*
 * Leaf node of the genre-subgenre tree: parentId is its genreId, it has no children, and two
 * subgenres are equal when their ids match.
 */
package net.garvedex.radiotape.data.model

class Subgenre(override var id: Long,
               override var name: String = "",
               val genreId: Long = Filtrable.ID_ALL) : Filtrable {

    override val parentId: Long
        get() = genreId

    override val child: List<Filtrable>? = null

    override var checked = false
    override var expanded = false

    /**
     * Only id counts, so a checked and an unchecked copy of the same subgenre are equal and hash
     * alike.
     */
    override fun equals(other: Any?) = other is Subgenre && other.id == id

    override fun hashCode() = id.hashCode()
}
