/*
 * Builds a plain-text message about the app or a given word and hands it to the system share
 * chooser. The body comes from string resources, with the word capitalized when a three-element
 * word array is passed, and is followed by the home URL and hashtags.
 */
package com.ralvavel.aussiewordoftheday

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

class ActionShare(base: Context) : ContextWrapper(base) {

    @JvmOverloads
    fun actionShare(sword: Array<String>? = null) {
        val cSubject = getString(R.string.app_name)
        val cBody = if (sword == null) {
            (String.format(getString(R.string.share_im_using), getString(R.string.app_name)))
        } else if (sword.size == 3) {
            // Capitalizes only the first character, so "arvo" becomes "Arvo".
            val wordName = sword[0].substring(0, 1).uppercase() + sword[0].substring(1)
            val txtMeaning = sword[1]
            getString(R.string.app_name) + " " + getString(R.string.txt_is) +
                    " " + wordName + ": " + txtMeaning
        } else {
            (String.format(getString(R.string.share_im_using), getString(R.string.app_name)))
        }
        val cUrl = getString(R.string.txt_homeurl)
        val cHashtags = getString(R.string.txt_hashtags)

        // trimIndent drops the blank first and last lines, leaving a single line of body, URL and
        // hashtags.
        val txt = """
$cBody$cUrl $cHashtags
""".trimIndent()

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, cSubject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)))

    }
}
