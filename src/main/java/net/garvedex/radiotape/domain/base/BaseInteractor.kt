/*
 * Gives each interactor its own coroutine Job, which dispose cancels.
 */
package net.garvedex.radiotape.domain.base

import kotlinx.coroutines.experimental.Job

abstract class BaseInteractor {

    protected val job = Job()

    fun dispose() = job.cancel()
}
