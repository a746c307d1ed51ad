/*
 * Base activity that gives every screen its own Kodein container, built on the closest parent
 * container plus the module from diModule, and cancels its coroutines on destroy.
 */
package net.garvedex.radiotape.presentation.common

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.coroutines.experimental.Job
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinTrigger
import org.kodein.di.android.closestKodein

abstract class BaseActivity : AppCompatActivity(), KodeinAware {
    private val _parentKodein by closestKodein()
    /**
     * Built lazily on first access, which makes diModule run then and not during construction.
     */
    override val kodein = Kodein.lazy {
        extend(_parentKodein)
        import(diModule())
    }
    override val kodeinTrigger = KodeinTrigger()
    /**
     * Coroutines that take jobs as their parent are cancelled together in onDestroy.
     */
    val jobs = Job()

    abstract fun diModule(): Kodein.Module

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolves the retrievals bound to this trigger before super.onCreate, so injected values
        // are ready for any code that runs during creation.
        kodeinTrigger.trigger()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        jobs.cancel()
        super.onDestroy()
    }
}
