/*
 * Declares what the paywall screen binds to: a view model with two price strings, an availability
 * flag and the click and purchase actions, plus a router that closes the paywall.
 */
package net.garvedex.radiotape.presentation.cabinet.paywall

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import net.garvedex.radiotape.presentation.common.BaseVM

interface PaywallContract {

    interface ViewModel : BaseVM {
        val monthlySubscription: ObservableField<String>
        val annualSubscription: ObservableField<String>
        val isSubscriptionAvailable: ObservableBoolean
        fun onWallClicked()
        fun startMonthlySubscription()
        fun startAnnualSubscription()
    }

    interface Router {
        fun closePayWallFragment()
    }
}
