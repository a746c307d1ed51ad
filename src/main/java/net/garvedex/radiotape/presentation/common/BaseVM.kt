package net.garvedex.radiotape.presentation.common

/**
 * BaseViewModel.unbound() cancels jobs, and a cancelled Job stays cancelled.
 */
interface BaseVM {
    fun bound()
    fun unbound()
}
