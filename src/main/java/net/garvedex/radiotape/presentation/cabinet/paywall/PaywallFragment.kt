/*
 * Hosts the paywall screen. Its Kodein module builds a PaywallFactory from the router, resources
 * and a BillingManager resolved from outer modules. It uses that factory to get a fragment-scoped
 * PaywallViewModel and maps Router to MainRouter. The view model is attached to the layout in
 * viewCreated and released in onDestroy.
 */
package net.garvedex.radiotape.presentation.cabinet.paywall

import android.arch.lifecycle.ViewModelProviders
import android.content.res.Resources
import net.garvedex.radiotape.databinding.FragmentPaywallBinding
import net.garvedex.radiotape.presentation.cabinet.MainRouter
import net.garvedex.radiotape.presentation.common.BaseFragment
import net.garvedex.radiotape.presentation.common.PaywallFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class PaywallFragment : BaseFragment<FragmentPaywallBinding>(){

    private val viewModel: PaywallContract.ViewModel by instance()

    override fun diModule(): Kodein.Module {
        return Kodein.Module("PaywallModule") {
            this.bind<PaywallFactory>() with singleton {
                PaywallFactory(
                        instance<PaywallContract.Router>(),
                        instance<Resources>(),
                        instance<BillingManager>())
            }

            bind<PaywallContract.ViewModel>() with singleton {
                // ViewModelProviders keeps one PaywallViewModel per fragment across configuration
                // changes; the factory supplies its constructor arguments.
                ViewModelProviders.of(this@PaywallFragment, instance<PaywallFactory>()).get(PaywallViewModel::class.java)
            }

            bind<PaywallContract.Router>() with singleton {
                instance<MainRouter>()
            }
        }
    }

    override fun viewCreated() {
        binding.viewModel = viewModel
        // Called after the binding gets its view model; it is paired with unbound in onDestroy.
        viewModel.bound()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unbound()
    }

    companion object {
        fun newInstance(): PaywallFragment {
            return PaywallFragment()
        }
    }
}
