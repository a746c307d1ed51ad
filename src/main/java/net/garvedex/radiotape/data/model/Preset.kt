/*
 * Preset at a position whose toString returns only its title.
 */
package net.garvedex.radiotape.data.model

data class Preset(val position: Int, val title: String) {
    override fun toString(): String = title
}
