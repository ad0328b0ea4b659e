/*
 * Holds the optional settingsMode navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the same key, so a screen can read what its caller passed. A missing key
 * gives null rather than failing.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
    val settingsMode: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("settingsMode", this.settingsMode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Null is stored as it is, so converting with toSavedStateHandle and back with
        // fromSavedStateHandle keeps a null settingsMode.
        result.set("settingsMode", this.settingsMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            // Setting this class's loader before reading lets the bundle unparcel its contents
            // with the app's classes.
            bundle.classLoader = SettingsFragmentArgs::class.java.classLoader
            val __settingsMode : String?
            if (bundle.containsKey("settingsMode")) {
                __settingsMode = bundle.getString("settingsMode")
            } else {
                __settingsMode = null
            }
            return SettingsFragmentArgs(__settingsMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
            val __settingsMode : String?
            if (savedStateHandle.contains("settingsMode")) {
                __settingsMode = savedStateHandle["settingsMode"]
            } else {
                __settingsMode = null
            }
            return SettingsFragmentArgs(__settingsMode)
        }
    }
}
