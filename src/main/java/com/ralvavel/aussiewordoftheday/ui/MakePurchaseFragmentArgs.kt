/*
 * Carries the purchase screen's trialExpired flag and turns it into or out of a Bundle or
 * SavedStateHandle under one key; readers fall back to false when the key is absent.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MakePurchaseFragmentArgs(
  val trialExpired: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("trialExpired", this.trialExpired)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("trialExpired", this.trialExpired)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MakePurchaseFragmentArgs {
      // Gives the bundle this class's loader before any values are read from it.
      bundle.setClassLoader(MakePurchaseFragmentArgs::class.java.classLoader)
      val __trialExpired : Boolean
      if (bundle.containsKey("trialExpired")) {
        __trialExpired = bundle.getBoolean("trialExpired")
      } else {
        __trialExpired = false
      }
      return MakePurchaseFragmentArgs(__trialExpired)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MakePurchaseFragmentArgs {
      val __trialExpired : Boolean?
      if (savedStateHandle.contains("trialExpired")) {
        __trialExpired = savedStateHandle["trialExpired"]
        // A key that is present but holds null is an error, not a reason to use the default.
        if (__trialExpired == null) {
          throw IllegalArgumentException("Argument \"trialExpired\" of type boolean does not support null values")
        }
      } else {
        __trialExpired = false
      }
      return MakePurchaseFragmentArgs(__trialExpired)
    }
  }
}
