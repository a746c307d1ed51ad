package net.garvedex.radiotape.data.model

/**
 * Equal by id only, so Genre(Filtrable.ID_ALL) finds the "all" row in a list.
 */
class Genre(override var id: Long,
            override var name: String = "",
            var subganre: List<Subgenre> = listOf()) : Filtrable {

    override val child: List<Filtrable>?
        get() = subganre

    override var checked = false
    override var expanded = false

    override fun equals(other: Any?) = other is Genre && other.id == id

    override fun hashCode() = id.hashCode()
}
