/*
 * Drives the paywall screen: while bound, it listens to the billing manager for a completed
 * purchase and for product details, and forwards the user's purchase taps to it. bound() starts
 * both streams and unbound() clears them. Between those calls, billing results can close the
 * paywall through the router or enable the subscription options.
 */
package net.garvedex.radiotape.presentation.cabinet.paywall

import android.content.res.Resources
import android.databinding.ObservableBoolean
import android.databinding.ObservableField

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import net.garvedex.radiotape.presentation.common.BaseViewModel

class PaywallViewModel(
        private val router: PaywallContract.Router,
        private val resources: Resources,
        private val billingManager: BillingManager
) : BaseViewModel(), PaywallContract.ViewModel {
    override val isSubscriptionAvailable = ObservableBoolean(false)
    override val monthlySubscription: ObservableField<String> = ObservableField()
    override val annualSubscription: ObservableField<String> = ObservableField()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Both streams are subscribed on the io scheduler but observed on the main thread, because
     * their results touch data-binding fields and the router.
     */
    override fun bound() {
        compositeDisposable.addAll(
                billingManager.onSubscriptionPurchased
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // A false emission is ignored, so the paywall stays open.
                            if (it) {
                                router.closePayWallFragment()
                            }
                        },
                billingManager.skuDetails
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Any emission flips availability on, whatever it contains; the
                            // details themselves are not read here.
                            isSubscriptionAvailable.set(true)
                        })
    }

    override fun unbound() {
        super.unbound()
        // Cancels both subscriptions so no callback reaches the router after unbinding. clear()
        // keeps the container usable for the next bound().
        compositeDisposable.clear()
    }

    /**
     * Tapping the backdrop closes the paywall directly, without going through billing.
     */
    override fun onWallClicked() = router.closePayWallFragment()
    override fun startMonthlySubscription() = billingManager.startMonthlySubscription()
    override fun startAnnualSubscription() = billingManager.startAnnualSubscription()
}
