/*
 * Gives media browser services a Kodein container extending the closest parent container with
 * diModule(), built lazily so that call happens after construction, plus a Job whose coroutines
 * onDestroy() cancels; onCreate() fires the trigger first.
 */
package net.garvedex.radiotape.presentation.common

import android.support.v4.media.MediaBrowserServiceCompat
import kotlinx.coroutines.experimental.Job
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinTrigger
import org.kodein.di.android.closestKodein

abstract class BaseMediaService: MediaBrowserServiceCompat(), KodeinAware{
    private val _parentKodein by closestKodein()
    override val kodein = Kodein.lazy(false) {
        extend(_parentKodein)
        import(diModule())
    }
    override val kodeinTrigger = KodeinTrigger()
    protected val jobs = Job()

    abstract fun diModule(): Kodein.Module

    override fun onCreate() {
        kodeinTrigger.trigger()
        super.onCreate()
    }

    override fun onDestroy() {
        jobs.cancel()
        super.onDestroy()
    }
}
