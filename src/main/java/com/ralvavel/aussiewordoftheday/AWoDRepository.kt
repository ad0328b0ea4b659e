/*
 * Gives the view models one place to reach billing state, the gas level and a stream of messages
 * for the user, and passes each call straight on to BillingDataSource or GameStateModel. The
 * billing flows are per sku and mirror the data source's state flows, so their values change as
 * answers from the store arrive. The navigation calls build MainFragment directions and hand them
 * to whatever activity ApplicationGlobal.mActivity holds.
 */
package com.ralvavel.aussiewordoftheday

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavDirections
import com.ralvavel.aussiewordoftheday.billing.BillingDataSource
import com.ralvavel.aussiewordoftheday.db.GameStateModel
import com.ralvavel.aussiewordoftheday.ui.MainActivity
import com.ralvavel.aussiewordoftheday.ui.MainFragmentDirections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the view models reach: the billing data, the game state and the messages for the user.
 * It has no view of its own, so it navigates through the current activity.
 */
class AWoDRepository(
    private val billingDataSource: BillingDataSource,
    private val gameStateModel: GameStateModel,
    applicationScope: CoroutineScope
) {
    // String resource ids for MainActivity to show
    private val messageFlow = MutableSharedFlow<Int>()
    /**
     * A MutableSharedFlow with default settings keeps no replay, so a collector sees only the
     * messages emitted after it starts collecting.
     */
    val messages: Flow<Int> get() = messageFlow

    /**
     * With no buffer, this suspends until every current collector has taken the message; with no
     * collector it returns at once and the message is dropped.
     */
    suspend fun sendMessage(message: Int) {
        messageFlow.emit(message)
    }

    fun gasTankLevel(): Flow<Int> = gameStateModel.gasTankLevel()

    suspend fun drive() {
        // Passes GAS_TANK_MIN, which is 0, to decrementGas; what that argument means is decided
        // inside GameStateModel.
        gameStateModel.decrementGas(GAS_TANK_MIN)
    }

    fun isPurchased(sku: String): Flow<Boolean> = billingDataSource.isPurchased(sku)

    fun canPurchase(sku: String): Flow<Boolean> = billingDataSource.canPurchase(sku)

    fun getSkuTitle(sku: String): Flow<String> = billingDataSource.getSkuTitle(sku)

    fun getSkuDescription(sku: String): Flow<String> = billingDataSource.getSkuDescription(sku)

    fun getSkuPrice(sku: String): Flow<String> = billingDataSource.getSkuPrice(sku)

    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    fun getBillingFlowInProcess(): Flow<Boolean> = billingDataSource.getBillingFlowInProcess()

    /**
     * The data source is itself the observer; added to a lifecycle, it queries purchases again on
     * each resume once setup has succeeded.
     */
    fun getBillingLifecycleObserver(): LifecycleObserver = billingDataSource

    /**
     * Consumes the latest recorded purchase of SKU_PREMIUM so it reads as not purchased again;
     * with no recorded purchase the data source only logs.
     */
    fun debugConsumePremium() {
        billingDataSource.consumeInappPurchase(SKU_PREMIUM)
    }

    fun reloadPurchases() {
        billingDataSource.refreshPurchasesAsync()
    }

    fun selectLanguage() {
        navigate(MainFragmentDirections.actionMainFragmentToSettingsFragment("setLanguage"))
    }

    /**
     * Both settings entries open the same destination and differ only in the string argument
     * passed to it.
     */
    fun iCloudSettings() {
        navigate(MainFragmentDirections.actionMainFragmentToSettingsFragment("setiCloud"))
    }

    // The package list is the purchase screen.
    fun selectCountry() {
        navigate(MainFragmentDirections.actionMainFragmentToMakePurchaseFragment())
    }

    /**
     * Does nothing when no activity is set or it is not a MainActivity, so a call made with no
     * such screen up is dropped.
     */
    private fun navigate(directions: NavDirections) {
        (ApplicationGlobal.mActivity as? MainActivity)?.navigate(directions)
    }

    companion object {
        /**
         * This id also keys BillingDataSource's per-sku maps, whose getters use getValue and throw
         * for a sku the maps were not built with.
         */
        const val SKU_PREMIUM = "premium"
        const val GAS_TANK_MIN = 0

        val INAPP_SKUS = arrayOf(SKU_PREMIUM)
        val SUBSCRIPTION_SKUS = arrayOf("aussiewordoftheday", "aussiewordofthedayannual")
        /**
         * Empty: if this is the auto-consume list, processPurchaseList only acknowledges purchases
         * and never consumes them, so premium stays purchased until debugConsumePremium runs.
         */
        val AUTO_CONSUME_SKUS = arrayOf<String>()
    }
}
