/*
 * Exposes repository state to the UI as LiveData and forwards the drive action to the repository
 * on viewModelScope. Purchase checks are keyed by fixed product id strings, and the nested factory
 * is how callers create the model with its repository.
 */
package com.ralvavel.aussiewordoftheday

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class AppViewModel(private val awr: AWoDRepository) : ViewModel() {

    companion object {
        val TAG = AppViewModel::class.simpleName
    }

    fun getGasUnitsRemaining(): LiveData<Int> {
        // The third argument is the replay count, not an initial value. Each call builds a new
        // shared flow that stops collecting once nothing observes it.
        return awr.gasTankLevel().shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0).asLiveData()
    }

    /**
     * Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared.
     */
    fun drive() {
        viewModelScope.launch {
            awr.drive()
        }
    }

    fun canDrive(): LiveData<Boolean> {
        // Calls getGasUnitsRemaining again, so this LiveData observes its own shared flow; it
        // reports true for any count above zero.
        return getGasUnitsRemaining().map { units ->  units > 0}
    }

    fun isPremium(): LiveData<Boolean> {
        return awr.isPurchased("premium").asLiveData()
    }

    fun isSubscribedMonthly(): LiveData<Boolean> {
        return awr.isPurchased("aussiewordoftheday").asLiveData()
    }

    fun isSubscribedYearly(): LiveData<Boolean> {
        return awr.isPurchased("aussiewordofthedayannual").asLiveData()
    }


    class AppViewModelFactory(private val aWoDRepository: AWoDRepository)
        : ViewModelProvider.Factory {
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            // Any requested class other than AppViewModel or one of its supertypes makes create
            // throw.
            if (modelClass.isAssignableFrom(AppViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AppViewModel(awr = aWoDRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
