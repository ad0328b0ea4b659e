/*
 * Builds the navigation actions that leave the main fragment: each factory wraps its optional
 * argument in a private NavDirections value giving the action id and an argument Bundle.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ralvavel.aussiewordoftheday.R

class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToMakePurchaseFragment(
    val trialExpired: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_makePurchaseFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Always written, so fromBundle in MakePurchaseFragmentArgs finds the key even when the flag
      // is false.
      result.putBoolean("trialExpired", this.trialExpired)
      return result
    }
  }

  private data class ActionMainFragmentToSettingsFragment(
    val settingsMode: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_settingsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null settingsMode is still stored under its key rather than left out.
      result.putString("settingsMode", this.settingsMode)
      return result
    }
  }

  companion object {
    fun actionMainFragmentToMakePurchaseFragment(trialExpired: Boolean = false): NavDirections =
        ActionMainFragmentToMakePurchaseFragment(trialExpired)

    fun actionMainFragmentToSettingsFragment(settingsMode: String? = null): NavDirections =
        ActionMainFragmentToSettingsFragment(settingsMode)
  }
}
