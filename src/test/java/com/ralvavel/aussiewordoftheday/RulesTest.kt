/*
 * Robolectric tests built on AppTest's helpers, shared prefs and app pin down the app's rules for
 * notification text, word display, trial and subscription status, the purchase screen, billing
 * results, the game-state counter and word-set text. Most tests launch the activity, then set
 * ApplicationGlobal fields or prefs and call the code under test directly, so each assertion
 * depends on the steps before it in the same test.
 */
package com.ralvavel.aussiewordoftheday

import android.view.View
import android.widget.TextView
import androidx.room.Room
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralvavel.aussiewordoftheday.databinding.FragmentMainBinding
import com.ralvavel.aussiewordoftheday.db.GameStateDatabase
import com.ralvavel.aussiewordoftheday.ui.MainFragment
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RulesTest : AppTest() {

    /**
     * Returns the current fragment cast to MainFragment together with the screen binding; the cast
     * throws if another fragment is showing.
     */
    private fun launchMain(): Pair<MainFragment, FragmentMainBinding> {
        val activity = launch().get()
        return currentFragment(activity) as MainFragment to screenBinding(activity)
    }

    @Test
    fun notificationTextCapitalisesAndCutsTheGloss() {
        val receiver = AlarmReceiver()
        // The word is capitalised, and the short gloss here is kept whole, while "kid" on the next
        // line still gets a trailing "...".
        assertEquals("Arvo: Afternoon", receiver.setContentText(listOf("arvo", "afternoon")))
        assertEquals("Ankle biter: Kid...", receiver.setContentText(listOf("ankle biter", "kid")))
        // With this 25-character word, a 40-character gloss is expected to be cut to 25
        // characters, while "snag" below expects a 45-character gloss cut to 30.
        val longWord = "flat out like a lizard dr"
        assertEquals("F" + longWord.drop(1) + ": " + "V".padEnd(25, 'v') + "...",
            receiver.setContentText(listOf(longWord, "v".repeat(40))))
        assertEquals("Snag: " + "S".padEnd(30, 's') + "...", receiver.setContentText(listOf("snag", "s".repeat(45))))
    }

    @Test
    fun unknownWordsAndPhrasesShowTheirOwnLabelsWithoutArrows() {
        val (fragment, binding) = launchMain()
        // An unknown word is named in the main text, with the word and the next arrow hidden; an
        // upper-case phrase then shows the Phrase and Usage labels, no meaning word and neither
        // arrow.
        fragment.displayWord(fragment.loadWord("drongoes"))
        assertEquals("Nothing found for \"drongoes\"", binding.txtMain.text.toString())
        assertEquals(View.INVISIBLE, binding.txtMainWord.visibility)
        assertEquals(View.INVISIBLE, binding.btnNext.visibility)
        fragment.displayWord(fragment.loadWord("SHE'LL BE RIGHT"))
        assertEquals("Phrase", binding.txtMain.text.toString())
        assertEquals("Usage", binding.txtExample.text.toString())
        assertEquals(View.GONE, binding.txtMeaningWord.visibility)
        assertEquals(View.INVISIBLE, binding.btnPrev.visibility)
        assertEquals(View.INVISIBLE, binding.btnNext.visibility)
    }

    @Test
    fun rightToLeftLanguageMirrorsArrowsAndSwipes() {
        // This is saved before launch so the fragment sets up its arrows right-to-left: next shows
        // the left drawable, and a left swipe moves forward from "avo" to "arvo".
        prefs.edit().putString("selectedLanguage_", "ar").commit()
        val (fragment, binding) = launchMain()
        assertEquals(R.drawable.left, shadowOf(binding.btnNext.drawable).createdFromResId)
        fragment.displayWord(fragment.loadWord("avo"))
        fragment.swipedLeft()
        assertEquals("arvo", binding.txtMainWord.text.toString())
        fragment.swipedRight()
        assertEquals("avo", binding.txtMainWord.text.toString())
    }

    @Test
    fun trialLastsTrialPeriodDaysFromInstallUnlessSubscribed() {
        val (fragment, _) = launchMain()
        assertTrue(ApplicationGlobal.gIsTrial)
        // Eight days after install the trial is over and ads take its place; six days is still
        // within the trial, and a saved subscription ends both.
        prefs.edit().putLong("installDate", System.currentTimeMillis() - 8L * 86400000).commit()
        fragment.getUserStatus()
        assertFalse(ApplicationGlobal.gIsTrial)
        assertTrue(ApplicationGlobal.gIsAdSupported)
        prefs.edit().putLong("installDate", System.currentTimeMillis() - 6L * 86400000).commit()
        fragment.getUserStatus()
        assertTrue(ApplicationGlobal.gIsTrial)
        prefs.edit().putBoolean("isSubscribed", true).commit()
        fragment.getUserStatus()
        assertFalse(ApplicationGlobal.gIsTrial)
        assertFalse(ApplicationGlobal.gIsAdSupported)
    }

    @Test
    fun expiryLabelTogglesItsTextAndTurnsRedNearTheEnd() {
        // Each click recomputes the label from ApplicationGlobal, so every case sets the globals
        // before clicking.
        val label = purchaseScreen(launch().get()).requireView().findViewById<TextView>(R.id.lblExpiry)
        // One day after install the trial is near its end, so the text is expected in red.
        ApplicationGlobal.installDate = System.currentTimeMillis() - 86400000L
        label.performClick()
        val first = label.text.toString()
        assertEquals(app.getColor(R.color.Red), label.currentTextColor)
        label.performClick()
        // Clicks alternate between a day count and a "Free trial until" date, so both texts are
        // gathered in a set whichever came first.
        val texts = setOf(first, label.text.toString())
        assertTrue("Free trial ends in 6.0 days" in texts)
        assertTrue(texts.any { it.startsWith("Free trial until ") })
        ApplicationGlobal.gIsTrial = false
        ApplicationGlobal.subsExpiryDate = System.currentTimeMillis() + 30L * 86400000
        ApplicationGlobal.gIsSubscribed = true
        label.performClick()
        assertEquals(app.getColor(R.color.White), label.currentTextColor)
        assertTrue(label.text.startsWith("Subscription active "))
        ApplicationGlobal.gIsSubscribed = false
        // With neither a trial nor a subscription, both clicks give the same text.
        label.performClick()
        val neither = label.text.toString()
        label.performClick()
        assertTrue(neither.startsWith("No subscription selected "))
        assertEquals(neither, label.text.toString())
    }

    @Test
    fun closeNeedsTrialSubscriptionOrAdsButBackAlwaysLeaves() {
        val fragment = purchaseScreen(launch().get())
        val activity = fragment.requireActivity()
        // Without a trial or ads, close is refused with an alert and the purchase screen stays,
        // but Back still leaves it.
        ApplicationGlobal.gIsTrial = false
        ApplicationGlobal.gIsAdSupported = false
        fragment.btnCloseClick()
        idle()
        assertEquals("No subscription selected", alertText(activity as com.ralvavel.aussiewordoftheday.ui.MainActivity))
        assertTrue(currentFragment(activity) is MakePurchaseFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(currentFragment(activity) is MainFragment)
    }

    @Test
    fun userStatusIsKeptOfflineAndRevokedOnlyForTheSavedSku() {
        launch()
        // While offline, nothing is written to prefs, yet ads are turned off for the subscriber.
        ApplicationGlobal.isOnline = false
        ApplicationGlobal.setUserStatus(true, "aussiewordoftheday")
        assertFalse(prefs.contains("isSubscribed"))
        assertFalse(ApplicationGlobal.gIsAdSupported)
        ApplicationGlobal.isOnline = true
        ApplicationGlobal.setUserStatus(true, "aussiewordoftheday")
        // A false status for a SKU other than the saved one keeps the subscription; for the saved
        // SKU it clears both the flag and the saved SKU.
        ApplicationGlobal.setUserStatus(false, "aussiewordofthedayannual")
        assertTrue(prefs.getBoolean("isSubscribed", false))
        ApplicationGlobal.setUserStatus(false, "aussiewordoftheday")
        assertFalse(prefs.getBoolean("isSubscribed", true))
        assertFalse(prefs.contains("SubscriptionSku"))
    }

    @Test
    fun billingMarksOnlyCompletedPurchasesAndAlertsOnlyOnFailures() {
        val activity = launch().get()
        // An OK result carrying this purchase, which the test names pending, must leave premium
        // false.
        val pending = Purchase("""{"productId":"premium","purchaseState":4,"purchaseToken":"t"}""", "")
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(pending))
        // The forever observer keeps the LiveData active so that its value gets set.
        val premium = AppViewModel(app.appContainer.aWoDRepository).isPremium().also { it.observeForever {} }
        idle()
        assertEquals(false, premium.value)
        // A user cancel raises no alert, while a general error shows the store message.
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null)
        idle()
        assertEquals(null, alertText(activity))
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.ERROR).build(), null)
        idle()
        assertEquals("Could not reach the store. Please try again later.", alertText(activity))
    }

    @Test
    fun gasCountStaysBetweenItsCaps() {
        // Main-thread queries are allowed because the DAO is called straight from the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, GameStateDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.gameStateDao()
        // With a cap of 4, a count of 3 rises to 4 and stays there; five decrements floored at 0
        // end at 0.
        dao.put("gas", 3)
        assertEquals(4, dao.increment("gas", 4))
        dao.increment("gas", 4)
        assertEquals(4, runBlocking { dao.get("gas").first() })
        repeat(5) { dao.decrement("gas", 0) }
        assertEquals(0, runBlocking { dao.get("gas").first() })
        db.close()
    }

    @Test
    fun wordSetTextIsCutFromItsElementOnly() {
        // Only the lines between the wordset start tag and the END_TAG after it come back,
        // newlines included.
        val raw = "\nSTART_TAG: other\nx|y\nEND_TAG: string\nSTART_TAG: wordset\na|b\nEND_TAG: string"
        assertEquals("\na|b\n", ApplicationGlobal.extractStringText(raw, "wordset"))
        // A name with no start tag throws instead of giving empty text.
        assertThrows(StringIndexOutOfBoundsException::class.java) { ApplicationGlobal.extractStringText(raw, "missing") }
    }
}
