/*
 * Builds the navigation action that leads from the purchase screen back to itself. It carries a
 * trialExpired flag in the argument bundle that the navigation library passes to the destination.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ralvavel.aussiewordoftheday.R

class MakePurchaseFragmentDirections private constructor() {
    private data class ActionMakePurchaseFragmentToSelf(val trialExpired: Boolean = false) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_makePurchaseFragment_to_self

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The flag is always written, and is false unless the caller passes true.
            result.putBoolean("trialExpired", this.trialExpired)
            return result
        }
    }

    companion object {
        fun actionMakePurchaseFragmentToSelf(trialExpired: Boolean = false): NavDirections =
                ActionMakePurchaseFragmentToSelf(trialExpired)
    }
}
