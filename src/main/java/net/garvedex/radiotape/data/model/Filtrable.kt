/*
 * Node of a checkable, expandable filter tree; parentId defaults to ID_ALL (-1).
 */
package net.garvedex.radiotape.data.model

interface Filtrable {
    var id: Long
    var name: String

    val parentId: Long
        get() = ID_ALL

    val child: List<Filtrable>?

    var checked: Boolean
    var expanded: Boolean

    companion object {
        const val ID_ALL = -1L
    }
}
