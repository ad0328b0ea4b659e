/*
 * Gives the UI purchase state for single SKUs by turning repository flows into LiveData, and
 * passes purchase actions on to the repository. A shared map from SKU to drawable is filled once,
 * when the companion is first initialised, and it supplies each SkuDetails icon. The factory
 * builds this view model with the repository it is given.
 */
package com.ralvavel.aussiewordoftheday

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MakePurchaseViewModel(private val awr: AWoDRepository): ViewModel() {
    companion object {
        val TAG = "AWoD:MakePurchaseViewModel"

        /**
         * Keyed by SKU string, and only the two SKUs set in init have entries.
         */
        private val skuToResourceIdMap = mutableMapOf<String, Int>()

        init {
            if (ApplicationGlobal.defaultLanguage == "en" ) {
                skuToResourceIdMap["aussiewordoftheday"] = R.drawable.subs_en_1
                skuToResourceIdMap["aussiewordofthedayannual"] = R.drawable.subs_en_2
            } else {
                skuToResourceIdMap["aussiewordoftheday"] = R.drawable.subs_en_1
                skuToResourceIdMap["aussiewordofthedayannual"] = R.drawable.subs_en_2
            }
        }
    }

    //region SKU Details Model
    class SkuDetails(val sku: String, awr: AWoDRepository) {
        /**
         * Each property turns a repository flow for this SKU into LiveData, so observers see new
         * values as the flow emits them.
         */
        val title = awr.getSkuTitle(sku).asLiveData()
        val description = awr.getSkuDescription(sku).asLiveData()
        val price = awr.getSkuPrice(sku).asLiveData()
        /**
         * Throws NullPointerException for any SKU that has no entry in the icon map.
         */
        val iconDrawableId: Int = skuToResourceIdMap[sku]!!
    }
    //endregion

    fun getSkuDetails(sku: String) = SkuDetails(sku, awr)

    fun canBuySku(sku: String): LiveData<Boolean> {
        return awr.canPurchase(sku).asLiveData()
    }

    fun isPurchased(sku: String): LiveData<Boolean> {
        return awr.isPurchased(sku).asLiveData()
    }

    fun buySku(activity: Activity, sku: String) {
        awr.buySku(activity, sku)
    }

    val billingFlowInProcess: LiveData<Boolean> get() {
        return awr.getBillingFlowInProcess().asLiveData()
    }

    fun sendMessage(message: Int) {
        // The send runs in viewModelScope, so it is cancelled if this view model is cleared first.
        viewModelScope.launch {
            awr.sendMessage(message)
        }
    }

    // Factory Class for Repository Injection
    @Suppress("UNCHECKED_CAST")
    class MakePurchaseViewModelFactory(private val aWoDRepository: AWoDRepository): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Asking for any other class makes the factory throw.
            if (modelClass.isAssignableFrom(MakePurchaseViewModel::class.java)) {
                return MakePurchaseViewModel(aWoDRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
