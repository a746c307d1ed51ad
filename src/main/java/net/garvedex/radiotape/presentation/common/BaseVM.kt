package net.garvedex.radiotape.presentation.common

/**
 * BaseViewModel.unbound() cancels the children of jobs; jobs stays active for the next bound().
 */
interface BaseVM {
    fun bound()
    fun unbound()
}
