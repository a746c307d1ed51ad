/*
 * A dialog fragment base whose view comes from the binding type B, inflated by reflection in
 * onCreateView, and whose Kodein container extends the activity's nearest one with the subclass's
 * diModule. A coroutine Job is made for each view and cancelled in onDestroyView. Subclasses hook
 * in through viewCreated, which runs only after binding is set.
 */
package net.garvedex.radiotape.presentation.common

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.experimental.Job
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.kcontext
import org.kodein.di.android.closestKodein

abstract class BaseDialogFragment<B : ViewDataBinding> : DialogFragment(), KodeinAware {
    private val _parentKodein by closestKodein { activity!! }
    override val kodeinContext get() = kcontext(activity!!)
    override val kodein = Kodein.lazy {
        extend(_parentKodein)
        import(diModule())
    }
    lateinit var binding: B
    var jobs = Job()

    abstract fun diModule(): Kodein.Module
    abstract fun viewCreated()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(javaClass, inflater, container)
        // A cancelled Job stays cancelled, so a view created again after onDestroyView needs a new
        // one.
        jobs = Job()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated()
    }

    override fun onDestroyView() {
        jobs.cancel()
        super.onDestroyView()
    }
}
