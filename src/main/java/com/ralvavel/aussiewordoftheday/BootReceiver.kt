/*
 * Reacts to boot completion by asking ApplicationGlobal to set notifications up, and logs a custom
 * action.
 */
package com.ralvavel.aussiewordoftheday

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

// Sets the notifications up again once the device has finished booting.
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // When the intent or its action is null the comparison is false, so nothing is scheduled.
        if (intent?.action.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = true)) {
            ApplicationGlobal.setupNotifications(context)
        }
        if (intent?.action == "MyBroadcastReceiverAction") {
            Log.d("AWoD BootReceiver", "RECEIVED")
        }
    }
}
