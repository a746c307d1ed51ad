package net.garvedex.radiotape.data.model

/**
 * Equal by id only, so Country(Filtrable.ID_ALL) finds the "all" row in a list.
 */
class Country(override var id: Long,
              override var name: String = "",
              var cityList: List<City> = listOf()) : Filtrable {

    override val child: List<Filtrable>?
        get() = cityList

    override var checked = false
    override var expanded = false

    override fun equals(other: Any?) = other is Country && other.id == id

    override fun hashCode() = id.hashCode()
}
