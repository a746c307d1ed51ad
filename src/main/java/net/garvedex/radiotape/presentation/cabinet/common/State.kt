/*
 * Lists four states, FILTER, EQ, FAVORITES and NONE. The enum is private, so it is visible only
 * within this file.
 */
package net.garvedex.radiotape.presentation.cabinet.common

private enum class State {
    FILTER,
    EQ,
    FAVORITES,
    NONE
}
