package com.ralvavel.aussiewordoftheday

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

class MainActivityViewModel(private val awr: AWoDRepository): ViewModel() {
    // Regular Functions
    val messages: LiveData<Int> get() = awr.messages.asLiveData()

    // Provides debug functionality to consume premium status.
    fun debugConsumePremium() {
        awr.debugConsumePremium()
    }

    // Invokes country selection
    fun selectCountry() {
        awr.selectCountry()
    }

    // Invokes language selection
    fun selectLanguage() {
        awr.selectLanguage()
    }

    // Enable/Disable cloud support
    fun iCloudSettings() {
        awr.iCloudSettings()
    }

    // Reloads the in-app purchases list
    fun reloadPurchases() {
        awr.reloadPurchases()
    }

    // Returns the repository's billing lifecycle observer
    val billingLifecycleObserver: LifecycleObserver get() = awr.getBillingLifecycleObserver()

    companion object {
        val TAG: String = "AWoD:" + AppViewModel::class.simpleName
    }

    // Factory Class for Repository Injection
    @Suppress("UNCHECKED_CAST")
    class MainActivityViewModelFactory(private val aWoDRepository: AWoDRepository): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The class check makes the unchecked cast below hold for MainActivityViewModel or any
            // supertype of it.
            if (modelClass.isAssignableFrom(MainActivityViewModel::class.java)) {
                return MainActivityViewModel(aWoDRepository) as T
            }
            // Any other requested ViewModel class is rejected rather than built with this
            // repository.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
