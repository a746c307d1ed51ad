package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.cancelChildren
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import net.garvedex.radiotape.presentation.common.model.ErrorMessage

abstract class BaseViewModel : ViewModel(), BaseVM {
    val jobs = Job()
    /**
     * Capacity 1: a second unread send suspends; subscribers joining later miss earlier values.
     */
    protected val errors = BroadcastChannel<ErrorMessage>(1)
    protected val progress = BroadcastChannel<Boolean>(1)


    /**
     * Cancels the work launched under jobs but not jobs itself, so the view model can be bound
     * again, e.g. by the view recreated after a configuration change.
     */
    override fun unbound() {
        jobs.cancelChildren()
    }
}
