/*
 * Subscribes to the interactor's search changes and replaces the model's stations list with each
 * processed result.
 */
package net.garvedex.radiotape.presentation.cabinet

import kotlinx.coroutines.experimental.CoroutineScope

internal class SearchChangesObserver(private val model: MainViewModel) {

    suspend fun CoroutineScope.observe() {
        model.stationsInteractor.observeSearchChanges { model.stationsList = model.proccessData(it) }
    }

}
