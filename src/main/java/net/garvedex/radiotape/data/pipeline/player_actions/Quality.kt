/*
 * Stream quality levels, each tied to a postfix string, with byValue mapping a postfix back to its
 * level.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

enum class Quality(val postfix: String) {
    LOW("-low"),
    MEDIUM("-med"),
    HIGH("-hi");

    companion object {
        fun byValue(postfix: String): Quality {
            // Matches exact strings only, so any other postfix, such as "-high", throws a
            // RuntimeException.
            return when (postfix) {
                "-low" -> LOW
                "-med" -> MEDIUM
                "-hi" -> HIGH
                else -> throw RuntimeException("wrong quality postfix")
            }
        }
    }
}
