/*
 * Wraps a BillingProcessor for one activity so it can sell a monthly and a yearly product, whose
 * ids come from string resources. Construction starts the processor only when the billing service
 * is available. Once onBillingInitialized runs, owned purchases are reloaded, prices are published
 * on skuDetails and purchases can be started. A successful purchase is pushed to
 * onSubscriptionPurchased, and the host activity must pass its results through
 * handleActivityResult.
 */
package net.garvedex.radiotape.presentation.cabinet.paywall

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.subjects.BehaviorSubject
import net.garvedex.radiotape.R

class BillingManager(private val activity: Activity) : BillingProcessor.IBillingHandler {

    private val productMonth = activity.getString(R.string.sku_inapp_month)
    private val productYear = activity.getString(R.string.sku_inapp_year)
    private val billingProcessor: BillingProcessor

    /**
     * Set only in onBillingInitialized, so both start methods do nothing until the processor has
     * finished initializing.
     */
    private var readyToPurchase = false
    /**
     * Emits a map from product id to SkuDetails; as a BehaviorSubject, a late subscriber still
     * receives the latest map.
     */
    var skuDetails: BehaviorSubject<MutableMap<String, SkuDetails>> = BehaviorSubject.create()
    var onSubscriptionPurchased: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val mAvailableProducts = arrayListOf<String>()

    init {
        billingProcessor = BillingProcessor.newBillingProcessor(activity, LICENSE_KEY, this)
        if (!BillingProcessor.isIabServiceAvailable(activity)) {
            Toast.makeText(activity, R.string.billing_unavailable_error_message, Toast.LENGTH_SHORT).show()
        } else {
            billingProcessor.initialize()
        }
        // Seeding false means the subject always holds a value, so subscribers and
        // isProductPurchased start from "not purchased".
        onSubscriptionPurchased.onNext(false)
        mAvailableProducts.add(productMonth)
        mAvailableProducts.add(productYear)
    }

    /**
     * Returns true at once if a purchase was reported in this session. Otherwise it asks the
     * processor whether either product is owned as a one-time purchase or as a subscription.
     */
    fun isProductPurchased(): Boolean {
            if (onSubscriptionPurchased.hasValue()) {
                if (onSubscriptionPurchased.value!!) return true
            }
            return (billingProcessor.isPurchased(productMonth)
                    || billingProcessor.isPurchased(productYear)
                    || billingProcessor.isSubscribed(productMonth)
                    || billingProcessor.isSubscribed(productYear)
                    )
    }


    override fun onProductPurchased(s: String, transactionDetails: TransactionDetails?) {
        onSubscriptionPurchased.onNext(true)
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(i: Int, throwable: Throwable?) {
    }

    override fun onBillingInitialized() {
        readyToPurchase = true
        // Prices are requested only after owned purchases have loaded; if loading returns false,
        // nothing is emitted and no toast is shown.
        if (billingProcessor.loadOwnedPurchasesFromGoogle()) {
            val purchaseListingDetails = billingProcessor.getPurchaseListingDetails(mAvailableProducts)
            if (purchaseListingDetails != null) {
                val map = HashMap<String, SkuDetails>()
                // Entries are keyed by productId, so if two details share an id, the last one
                // wins.
                for (details: SkuDetails in purchaseListingDetails) {
                    map.put(details.productId, details)
                }
                skuDetails.onNext(map)
            } else {
                Toast.makeText(activity, R.string.billing_failed_to_load_prices, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Lets the processor see the result of the purchase screen it launched; without it,
     * onProductPurchased would not be reached.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            billingProcessor.handleActivityResult(requestCode, resultCode, data)

    private fun startSubscription(sku: String) {
        // make sure everything is okay, otherwise don't even try
        if (!readyToPurchase || !billingProcessor.isInitialized)
            return

        // Subscribes only when the processor reports subscription update support; otherwise the
        // user sees the unavailable message.
        if (billingProcessor.isSubscriptionUpdateSupported) {
            billingProcessor.subscribe(activity, sku)
        } else {
            Toast.makeText(activity, R.string.billing_unavailable_error_message, Toast.LENGTH_LONG).show()
        }
    }

    fun startMonthlySubscription() {
        if (readyToPurchase) {
            startSubscription(productMonth)
        }
    }

    fun startAnnualSubscription() {
        if (readyToPurchase) {
            startSubscription(productYear)
        }
    }

    companion object {
        private const val LICENSE_KEY = "YOUR_LICENSE_KEY"
    }
}
