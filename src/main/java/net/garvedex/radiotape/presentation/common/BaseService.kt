/*
 * Base for plain services: a lazily built Kodein container extends the closest parent and imports
 * diModule(), onCreate() fires the trigger before the framework callback, and onDestroy() cancels
 * jobs, stopping coroutines parented to it.
 */
package net.garvedex.radiotape.presentation.common

import android.app.Service
import kotlinx.coroutines.experimental.Job
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinTrigger
import org.kodein.di.android.closestKodein

abstract class BaseService: Service(), KodeinAware{
    private val _parentKodein by closestKodein()
    /**
     * Passing false means bindings in diModule() may not silently override parent ones.
     */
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
