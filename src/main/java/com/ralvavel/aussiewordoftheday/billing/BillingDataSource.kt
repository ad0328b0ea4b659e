/*
 * Wraps a Play Billing client and keeps per-sku state flows that the screens observe. Construction
 * starts the connection; a successful setup asks for the details of the in-app and subscription
 * skus and for the current purchases, and each answer updates the skuDetails, skuPurchased and
 * purchases maps. Purchases from a query and from a finished billing flow both go through
 * processPurchaseList, which sets the purchased flags, reports subscription states to
 * ApplicationGlobal and then acknowledges or consumes. Errors become alerts posted on the main
 * thread through defaultScope, and a single instance is shared through getInstance.
 */
package com.ralvavel.aussiewordoftheday.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ralvavel.aussiewordoftheday.ApplicationGlobal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The app's one link to Play Billing: connects, fetches the skus' details and the purchases,
 * launches the billing flow, acknowledges or consumes what was bought, and shows per sku what the
 * screens need. Subscription states, the connection and failures go on to ApplicationGlobal.
 */
@Suppress("DEPRECATION") // SkuDetails: the screens show one price per sku
class BillingDataSource private constructor(
    application: Application,
    private val defaultScope: CoroutineScope,
    knownInappSkus: Array<String>?,
    knownSubscriptionSkus: Array<String>?,
    autoConsumeSkus: Array<String>?
) : LifecycleEventObserver, PurchasesUpdatedListener, BillingClientStateListener,
    SkuDetailsResponseListener {

    /**
     * A null sku array becomes an empty list, so a type with no skus is never queried for details.
     */
    private val inappSkus = knownInappSkus?.toList() ?: emptyList()
    private val subscriptionSkus = knownSubscriptionSkus?.toList() ?: emptyList()
    private val autoConsumeSkus = autoConsumeSkus?.toSet() ?: emptySet()
    /**
     * Both maps are keyed by every known sku and never gain keys, so details for an unknown sku
     * are dropped; example: one in-app sku and two subscriptions give three entries each, with
     * details null and flags false until the store answers.
     */
    private val skuDetails = (inappSkus + subscriptionSkus).associateWith { MutableStateFlow<SkuDetails?>(null) }
    private val skuPurchased = (inappSkus + subscriptionSkus).associateWith { MutableStateFlow(false) }
    // The latest purchase of each sku, whose token a consume needs
    private val purchases = mutableMapOf<String, Purchase>()
    /**
     * True from a successful launchBillingFlow until onPurchasesUpdated reports any result, a
     * cancel included.
     */
    private val billingFlowInProcess = MutableStateFlow(false)
    /**
     * Guards onStateChanged, so a resume before a successful setup or after a disconnect starts no
     * query.
     */
    private var billingSetupComplete = false

    /**
     * Pending purchases are enabled for one-time products, so an in-app purchase can arrive
     * PENDING; processPurchaseList then marks it not purchased and neither acknowledges nor
     * consumes it.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // The result of the connection arrives in onBillingSetupFinished on this object.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Online means only that setup returned OK; on any other code the flows keep their
        // defaults.
        ApplicationGlobal.isOnline = billingResult.responseCode == BillingResponseCode.OK
        if (!ApplicationGlobal.isOnline) {
            Log.d(TAG, "Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        billingSetupComplete = true
        // The detail queries and the purchase queries all run at once and answer through callbacks
        // in any order.
        querySkuDetails(SkuType.INAPP, inappSkus)
        querySkuDetails(SkuType.SUBS, subscriptionSkus)
        refreshPurchasesAsync()
    }

    override fun onBillingServiceDisconnected() {
        billingSetupComplete = false
        ApplicationGlobal.isOnline = false
    }

    private fun querySkuDetails(type: String, skus: List<String>) {
        // An empty list skips the call, since a type with no skus has nothing to fetch.
        if (skus.isEmpty()) return
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build(), this)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if (billingResult.responseCode != BillingResponseCode.OK) {
            Log.d(TAG, "Sku details failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        // Each detail is stored under its sku; storing it enables canPurchase and the title,
        // description and price flows for that sku.
        skuDetailsList?.forEach { skuDetails[it.sku]?.value = it }
    }

    /**
     * Queries the purchases of both sku types again.
     */
    fun refreshPurchasesAsync() {
        // Each type's query gets its own sku list, so skus absent from that answer can be cleared
        // to not purchased.
        queryPurchases(SkuType.INAPP, inappSkus)
        queryPurchases(SkuType.SUBS, subscriptionSkus)
    }

    private fun queryPurchases(type: String, skus: List<String>) {
        // The callback may run off the main thread; the flags are state flows, and alerts are
        // moved to the main thread.
        billingClient.queryPurchasesAsync(type) { billingResult, list ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                processPurchaseList(list, skus)
            } else {
                alert(billingResult.responseCode)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Cleared first, for every response code, so the screens stop waiting whether the flow
        // succeeded, was cancelled or failed.
        billingFlowInProcess.value = false
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // The store answered, so it is reachable.
                ApplicationGlobal.isOnline = true
                // Passes null for skusToUpdate because the update lists only the new purchases, so
                // the flags of other skus must stay as they are.
                if (list != null) processPurchaseList(list, null)
            }
            // A cancel is only logged and shows the user no alert.
            BillingResponseCode.USER_CANCELED -> Log.d(TAG, "Purchase cancelled")
            else -> alert(billingResult.responseCode)
        }
    }

    /**
     * Marks the skus of each purchase as purchased or not, then acknowledges or consumes new
     * purchases. The skus of skusToUpdate that the list lacks are marked as not purchased.
     */
    private fun processPurchaseList(list: List<Purchase>, skusToUpdate: List<String>?) {
        // Holds every sku seen in the list, so the last step can tell which queried skus are gone.
        val found = HashSet<String>()
        for (purchase in list) {
            // Any state other than PURCHASED, such as PENDING, sets the flag false, but the
            // purchase is still recorded.
            val purchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            for (sku in purchase.products) {
                found.add(sku)
                // When the list holds two purchases of the same sku, the later one replaces the
                // earlier.
                purchases[sku] = purchase
                setSkuPurchased(sku, purchased)
            }
            // Auto-consume is checked first: a purchased item with any auto-consume sku is
            // consumed, which also acknowledges it; otherwise an unacknowledged purchase is
            // acknowledged, and that result is only logged.
            if (purchased && purchase.products.any { it in autoConsumeSkus }) {
                consume(purchase)
            } else if (purchased && !purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { Log.d(TAG, "Acknowledge ${purchase.products}: ${it.responseCode}") }
            }
        }
        // Example: two subscription skus are queried and the answer holds one, so the other is set
        // false and ApplicationGlobal hears that it is not held.
        skusToUpdate?.filterNot { it in found }?.forEach { setSkuPurchased(it, false) }
    }

    private fun setSkuPurchased(sku: String, purchased: Boolean) {
        skuPurchased[sku]?.value = purchased
        // Only subscription skus change the user status in ApplicationGlobal; an in-app sku only
        // updates its own flow.
        if (sku in subscriptionSkus) ApplicationGlobal.setUserStatus(purchased, sku, TAG)
    }

    fun consumeInappPurchase(sku: String) {
        // Uses the latest purchase recorded by processPurchaseList; none is recorded before the
        // first purchase answer arrives.
        val purchase = purchases[sku]
        if (purchase == null) {
            Log.d(TAG, "No purchase of $sku to consume")
            return
        }
        consume(purchase)
    }

    private fun consume(purchase: Purchase) {
        // On success the purchase is forgotten and each of its skus reads false, so it can be
        // bought again; on failure the state is kept and an alert is shown.
        billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { billingResult, _ ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                purchase.products.forEach {
                    purchases.remove(it)
                    skuPurchased[it]?.value = false
                }
            } else {
                alert(billingResult.responseCode)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, sku: String) {
        // Null until onSkuDetailsResponse has stored details, and also for a sku that is not in
        // the map.
        val details = skuDetails[sku]?.value
        if (details == null) {
            // No details came from the store for this sku, so there is nothing to buy.
            alert(BillingResponseCode.ITEM_UNAVAILABLE)
            return
        }
        // An OK result means only that the flow was shown; the purchase itself comes later through
        // onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (billingResult.responseCode == BillingResponseCode.OK) {
            billingFlowInProcess.value = true
        } else {
            alert(billingResult.responseCode)
        }
    }

    // The library may answer on another thread; the alert is a view.
    private fun alert(responseCode: Int) {
        defaultScope.launch(Dispatchers.Main) { ApplicationGlobal.triggerAlert(responseCode) }
    }

    /**
     * getValue throws NoSuchElementException for a sku not given at construction, and so do the
     * other per-sku getters below.
     */
    fun isPurchased(sku: String): Flow<Boolean> = skuPurchased.getValue(sku)

    /**
     * False while the details are missing or the sku is owned, and it changes whenever either flow
     * changes.
     */
    fun canPurchase(sku: String): Flow<Boolean> =
        skuDetails.getValue(sku).combine(skuPurchased.getValue(sku)) { details, purchased ->
            details != null && !purchased
        }

    /**
     * filterNotNull emits nothing until the details arrive, then one value for each later update.
     */
    fun getSkuTitle(sku: String): Flow<String> = skuDetails.getValue(sku).filterNotNull().map { it.title }

    fun getSkuDescription(sku: String): Flow<String> = skuDetails.getValue(sku).filterNotNull().map { it.description }

    fun getSkuPrice(sku: String): Flow<String> = skuDetails.getValue(sku).filterNotNull().map { it.price }

    fun getBillingFlowInProcess(): Flow<Boolean> = billingFlowInProcess

    /**
     * Purchases may change while the app is away, so they are queried again on each resume.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Skipped until setup has succeeded, because onBillingSetupFinished makes its own first
        // query.
        if (event == Lifecycle.Event.ON_RESUME && billingSetupComplete) refreshPurchasesAsync()
    }

    companion object {
        private const val TAG = "AWoD:BillingDataSource"

        @Volatile
        private var sInstance: BillingDataSource? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from both constructing. Once the
         * instance exists, the arguments of later calls are ignored.
         */
        fun getInstance(
            application: Application,
            defaultScope: CoroutineScope,
            knownInappSkus: Array<String>?,
            knownSubscriptionSkus: Array<String>?,
            autoConsumeSkus: Array<String>?
        ): BillingDataSource = sInstance ?: synchronized(this) {
            sInstance ?: BillingDataSource(application, defaultScope, knownInappSkus,
                knownSubscriptionSkus, autoConsumeSkus).also { sInstance = it }
        }
    }
}
