/*
 * Reads a string resource in a requested locale rather than in the context's current one.
 */
package com.ralvavel.aussiewordoftheday

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Extensions {
    fun Context.getLocaleStringResource(
        requestedLocale: Locale,
        resourceId: Int
    ): String {
        // Copies the configuration so that setting the locale leaves this context's own resources
        // unchanged.
        val configuration = Configuration(this.resources.configuration)
        configuration.setLocale(requestedLocale)
        return this.createConfigurationContext(configuration)
            .getText(resourceId)
            .toString()
    }
}
