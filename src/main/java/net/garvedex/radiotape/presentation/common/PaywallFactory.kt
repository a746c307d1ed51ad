/*
 * Lets a ViewModelProvider build PaywallViewModel from a router, resources and a billing manager
 * passed in up front.
 */
package net.garvedex.radiotape.presentation.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.res.Resources

import net.garvedex.radiotape.presentation.cabinet.paywall.BillingManager
import net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract
import net.garvedex.radiotape.presentation.cabinet.paywall.PaywallViewModel

class PaywallFactory(
    private val router: PaywallContract.Router,
    private val resources: Resources,
    private val billingManager: BillingManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a PaywallViewModel whatever modelClass asks for, through an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PaywallViewModel(router, resources, billingManager) as T
}
