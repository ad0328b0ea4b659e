/*
 * Runs the app end to end under Robolectric. Each test launches MainActivity through the AppTest
 * helpers and clicks views, drawer items and menu items. It then checks views, SharedPreferences,
 * scheduled alarms, posted notifications and started activities. Store details and purchases are
 * handed straight to the billing listener. With no store reachable, store calls end in the "Could
 * not reach the store" alert. Each test depends on AppTest.resetProcessState to put global state
 * back afterwards.
 */
package com.ralvavel.aussiewordoftheday

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import com.ralvavel.aussiewordoftheday.ads.InterstitialAdActivity
import com.ralvavel.aussiewordoftheday.databinding.FragmentMainBinding
import com.ralvavel.aussiewordoftheday.ui.MainActivity
import com.ralvavel.aussiewordoftheday.ui.MainFragment
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.ralvavel.aussiewordoftheday.databinding.FragmentSettingsBinding
import com.ralvavel.aussiewordoftheday.databinding.InventoryItemBinding
import com.ralvavel.aussiewordoftheday.ui.MainFragmentDirections
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseAdapter
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragmentArgs
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragmentDirections
import com.ralvavel.aussiewordoftheday.ui.SettingsFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

class JobsTest : AppTest() {

    /**
     * T is inferred from the return type; the cast fails if the shown screen is not the main one.
     */
    private fun mainBinding(activity: MainActivity): FragmentMainBinding = screenBinding(activity)

    @Test
    fun startShowsMainScreenLoadsWordsAndSchedulesTheDailyWord() {
        // launch idles the main looper, so start-up work posted to it has already run.
        val activity = launch().get()
        val binding = mainBinding(activity)
        assertNotNull(activity.findViewById<ImageView>(R.id.imageLogo).drawable)
        // The random-word button uses the English image because English is the starting language.
        assertEquals(R.drawable.imggivemeaword_en, shadowOf(binding.randomWord.drawable).createdFromResId)
        assertTrue(ApplicationGlobal.wordList.containsAll(listOf("arvo", "yakka")))
        assertTrue(prefs.getLong("installDate", 0) > 0)
        assertTrue(prefs.getBoolean("isTrial", false))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Only the hour is checked, so the assertion holds whichever day the first 8 o'clock alarm
        // falls on.
        assertEquals(8, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(Calendar.HOUR_OF_DAY))
        // The permission has not been granted in this test, so onCreate asks for it.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun searchShowsThePickedWordAndTheSearchIconFocusesTheBox() {
        val activity = launch().get()
        val binding = mainBinding(activity)
        binding.imgSearch.performClick()
        assertTrue(binding.inputsearch.hasFocus())
        // The throwaway ListView only carries the adapter that the click handler reads. The
        // position is arvo's index in wordList.
        val list = ListView(activity).apply { adapter = binding.inputsearch.adapter }
        binding.inputsearch.onItemClickListener.onItemClick(list, null, ApplicationGlobal.wordList.indexOf("arvo"), 0)
        assertEquals("arvo", binding.txtMainWord.text.toString())
        assertEquals("The afternoon.", binding.txtMeaningWord.text.toString())
        assertEquals("Come round this arvo for a cuppa.", binding.txtExampleWord.text.toString())
        assertEquals(View.VISIBLE, binding.txtExampleWord.visibility)
    }

    @Test
    fun randomWordShowsAWordFromTheList() {
        val binding = mainBinding(launch().get())
        binding.randomWord.performClick()
        val shown = binding.txtMainWord.text.toString()
        assertTrue(shown in ApplicationGlobal.wordList)
        // gSWord holds the shown entry split on "|", the same parts that share reads.
        assertEquals(ApplicationGlobal.wordSetList[ApplicationGlobal.wordList.indexOf(shown)].split("|"), ApplicationGlobal.gSWord)
    }

    @Test
    fun arrowsAndSwipesWalkTheListAndHideAtTheEnds() {
        val activity = launch().get()
        val fragment = currentFragment(activity) as MainFragment
        val binding = mainBinding(activity)
        // The list starts ankle biter, arvo, avo and ends ute, yakka. Next and a left swipe move
        // forward, previous and a right swipe move back, and the arrow pointing past either end is
        // hidden.
        fragment.displayWord(fragment.loadWord("arvo"))
        binding.btnNext.performClick()
        assertEquals("avo", binding.txtMainWord.text.toString())
        fragment.swipedRight()
        fragment.swipedRight()
        assertEquals("ankle biter", binding.txtMainWord.text.toString())
        assertEquals(View.INVISIBLE, binding.btnPrev.visibility)
        fragment.swipedLeft()
        assertEquals("arvo", binding.txtMainWord.text.toString())
        fragment.displayWord(fragment.loadWord("yakka"))
        assertEquals(View.INVISIBLE, binding.btnNext.visibility)
        binding.btnPrev.performClick()
        assertEquals("ute", binding.txtMainWord.text.toString())
    }

    @Test
    fun adSupportedUserSeesTheAdThenTheSameWordAgain() {
        // 30L keeps the product a Long: 30 × 86,400,000 = 2,592,000,000 ms, which would overflow
        // an Int. Backdating the install this far, with a ratio of 1, makes the first word click
        // start an ad.
        prefs.edit().putLong("installDate", System.currentTimeMillis() - 30L * 86400000).commit()
        ApplicationGlobal.gAdClicksRatio = 1
        // Granting the permission first keeps onCreate from requesting it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val controller = launch()
        val binding = mainBinding(controller.get())
        binding.randomWord.performClick()
        val word = binding.txtMainWord.text.toString()
        val adIntent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(InterstitialAdActivity::class.java.name, adIntent.component!!.className)
        // The activity is stopped while the ad runs, as on a device. Back then finishes the ad.
        controller.pause().stop()
        val ad = Robolectric.buildActivity(InterstitialAdActivity::class.java, adIntent).setup().get()
        ad.onBackPressed()
        assertTrue(ad.isFinishing)
        // On return, the same word must show, visible, with no second ad started.
        controller.restart().resume()
        idle()
        assertEquals(word, binding.txtMainWord.text.toString())
        assertEquals(View.VISIBLE, binding.txtMainWord.visibility)
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun dailyAlarmPostsTheWordAndItsTapShowsIt() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Called without an activity, the way the app sets up the alarm at start.
        ApplicationGlobal.setupNotifications(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The alarm's PendingIntent keeps the intent it would fire, so passing it to AlarmReceiver
        // does what the alarm itself would.
        val fired = shadowOf(alarm.operation).savedIntent
        AlarmReceiver().onReceive(app, fired)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val text = notification.extras.getCharSequence("android.text").toString()
        val tapped = shadowOf(notification.contentIntent).savedIntents.last()
        val word = tapped.getStringArrayListExtra("sWord")!!
        // The text begins with the word capitalised and a colon, e.g. "Arvo: ".
        assertTrue(text.startsWith(word[0].replaceFirstChar { it.titlecase() } + ": "))
        // The tap intent carries the word's parts as "sWord", and launching with it opens on that
        // word.
        val binding = mainBinding(launch(tapped).get())
        assertEquals(word[0], binding.txtMainWord.text.toString())
        // An ad-supported user gets one ad for the tapped word, then the word again after it.
        prefs.edit().putLong("installDate", System.currentTimeMillis() - 30L * 86400000).commit()
        ApplicationGlobal.gAdClicksRatio = 1
        // A second launch with the same tap, now ad-supported, must start exactly one ad and then
        // show the word again.
        val controller = launch(tapped)
        assertEquals(InterstitialAdActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        controller.pause().stop().restart().resume()
        idle()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
        assertEquals(View.VISIBLE, mainBinding(controller.get()).txtMainWord.visibility)
        assertEquals(word[0], mainBinding(controller.get()).txtMainWord.text.toString())
    }

    @Test
    fun bootSchedulesTheAlarmAgainAndOtherActionsDoNot() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // An action other than boot completed must schedule nothing.
        BootReceiver().onReceive(app, Intent("MyBroadcastReceiverAction"))
        assertEquals(null, alarms.peekNextScheduledAlarm())
        // A time stored months ago still fires next at that hour, not at once.
        prefs.edit().putLong("notifyTime", System.currentTimeMillis() - 60L * 86400000).commit()
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val next = alarms.peekNextScheduledAlarm()!!.triggerAtTime - System.currentTimeMillis()
        assertTrue(next in 1..86400000L)
    }

    @Test
    fun notificationServiceEnqueuesItsWorkAndPostsTheGivenText() {
        val work = Intent().putExtra("contentTitle", "Title").putExtra("contentText", "Text")
        // Enqueuing schedules one job under JOB_ID. onHandleIntent is then called directly to run
        // the work.
        AlarmIntentService.enqueueWork(app, work)
        val job = app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs.single()
        assertEquals(AlarmIntentService.JOB_ID, job.id)
        Robolectric.buildService(AlarmIntentService::class.java).create().get().onHandleIntent(work)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Title", notification.extras.getCharSequence("android.title").toString())
        assertEquals("Text", notification.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun shareSendsTheWordOnScreenOrTheAppMessage() {
        val activity = launch().get()
        // With no word shown yet, share sends the app's own message. The started intent wraps the
        // send intent under EXTRA_INTENT.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val general = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(general.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I'm using Aussie Word of the Day"))
        val fragment = currentFragment(activity) as MainFragment
        fragment.displayWord(fragment.loadWord("arvo"))
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val word = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(word.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Aussie Word of the Day is Arvo: The afternoon."))
    }

    private fun card(fragment: MakePurchaseFragment, sku: String): InventoryItemBinding {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.inappInventory)
        // Every position needs a laid-out holder, which purchaseScreen ensures by laying the list
        // out at 320 × 1000. single fails unless exactly one card has the sku.
        val holders = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as MakePurchaseAdapter.ViewHolder }
        return holders.single { it.binding.sku == sku }.binding
    }

    @Test
    fun purchaseScreenShowsTheCardsTheirPopupAndTheTrialEnd() {
        val activity = launch().get()
        val fragment = purchaseScreen(activity)
        val card = card(fragment, "aussiewordoftheday")
        assertEquals(2, fragment.requireView().findViewById<RecyclerView>(R.id.inappInventory).adapter!!.itemCount)
        // No store details have arrived, so the card shows the offline title and button.
        assertEquals("Could not connect to the Play Store", card.skuTitle.text.toString())
        assertEquals("Offline", card.buyButton.text.toString())
        assertEquals(R.drawable.subs_en_1, shadowOf(card.skuImage.drawable).createdFromResId)
        // A card bound before its details arrive shows no image rather than failing.
        val empty = InventoryItemBinding.inflate(activity.layoutInflater, null, false)
        empty.executePendingBindings()
        assertEquals(null, empty.skuImage.drawable)
        // Tapping the card tries to buy, and with the store unreachable this ends in the alert.
        card.root.performClick()
        idle()
        assertEquals("Could not reach the store. Please try again later.", alertText(activity))
        card.infoIcon.performClick()
        val popup = shadowOf(app).latestPopupWindow!!
        assertTrue(popup.contentView.findViewById<TextView>(R.id.trialInfo).text.contains("7-day"))
        val expiry = fragment.requireView().findViewById<TextView>(R.id.lblExpiry)
        val shown = expiry.text.toString()
        // Clicking the label toggles between the end date and the countdown. Collecting both texts
        // passes whichever one showed first.
        expiry.performClick()
        assertTrue(setOf(shown, expiry.text.toString()).any { it.startsWith("Free trial until ") })
        assertTrue(setOf(shown, expiry.text.toString()).any { it.startsWith("Free trial ends in ") })
        // Close returns to the main screen.
        fragment.requireView().findViewById<Button>(R.id.btnClose).performClick()
        idle()
        assertTrue(currentFragment(activity) is MainFragment)
    }

    @Test
    fun deliveredSubscriptionIsPurchasedSavedAndShownOnItsCard() {
        val activity = launch().get()
        // Details arrive before the purchase, so the card has a title, description and price. The
        // micros value is the price × 1,000,000, e.g. $1.99 → 1990000.
        billing().onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(SkuDetails("""{"productId":"aussiewordoftheday","type":"subs","title":"Monthly",
                "description":"One month","price":"$1.99","price_amount_micros":1990000,"price_currency_code":"AUD"}""")))
        deliverPurchase("aussiewordoftheday")
        assertTrue(prefs.getBoolean("isSubscribed", false))
        assertEquals("aussiewordoftheday", prefs.getString("SubscriptionSku", null))
        // A fresh view model on the same repository must see the saved subscription.
        // observeForever makes each LiveData produce a value.
        val viewModel = AppViewModel(app.appContainer.aWoDRepository)
        val monthly = viewModel.isSubscribedMonthly().also { it.observeForever {} }
        val yearly = viewModel.isSubscribedYearly().also { it.observeForever {} }
        idle()
        assertEquals(true, monthly.value)
        assertEquals(false, yearly.value)
        val card = card(purchaseScreen(activity), "aussiewordoftheday")
        assertEquals("Subscribed", card.buyButton.text.toString())
        assertEquals("One month", card.skuDescription.text.toString())
        // The title carries exactly one link span within its first seven characters.
        assertEquals(1, (card.skuTitle.text as Spanned).getSpans(0, 7, URLSpan::class.java).size)
    }

    @Test
    fun reloadQueriesThePurchasesAndConsumeAsksOnlyForAPremiumPurchase() {
        val activity = launch().get()
        // With no premium purchase, consume shows nothing. Reload always goes to the store, so it
        // fails with the alert.
        drawer(activity, R.id.nav_consume_premium)
        assertEquals(null, alertText(activity))
        drawer(activity, R.id.nav_reload_purchases)
        assertEquals("Could not reach the store. Please try again later.", alertText(activity))
        val second = launch().get()
        // Once premium is owned, consume does go to the store, and the store is unreachable.
        deliverPurchase("premium")
        drawer(second, R.id.nav_consume_premium)
        assertEquals("Could not reach the store. Please try again later.", alertText(second))
    }

    private fun settings(activity: MainActivity, itemId: Int): FragmentSettingsBinding {
        drawer(activity, itemId)
        return screenBinding(activity)
    }

    @Test
    fun notificationTimeIsSavedForSubscribersOnly() {
        val activity = launch().get()
        // The stored time is kept to prove that a rejected save leaves it unchanged.
        val stored = prefs.getLong("notifyTime", 0)
        var binding = settings(activity, R.id.nav_notify_time)
        // A non-subscriber sees the picker disabled and the reason in lblcomment.
        assertFalse(binding.timePicker.isEnabled)
        assertEquals("Only subscribers can change the notification time.", binding.lblcomment.text.toString())
        binding.btnsave.performClick()
        idle()
        assertEquals(stored, prefs.getLong("notifyTime", 0))
        // A delivered subscription unlocks the picker. Reopening the screen rebinds it in that
        // state.
        deliverPurchase("aussiewordoftheday")
        binding = settings(activity, R.id.nav_notify_time)
        binding.timePicker.hour = 7
        binding.timePicker.minute = 30
        binding.btnsave.performClick()
        idle()
        assertEquals("Notification time updated", alertText(activity))
        val saved = Calendar.getInstance().apply { timeInMillis = prefs.getLong("notifyTime", 0) }
        // Compared as minutes of the day: 7:30 is 7 × 60 + 30 = 450.
        assertEquals(7 * 60 + 30, saved.get(Calendar.HOUR_OF_DAY) * 60 + saved.get(Calendar.MINUTE))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Saving reschedules the alarm for exactly the stored time.
        assertEquals(prefs.getLong("notifyTime", 0), alarm.triggerAtTime)
    }

    @Test
    fun cloudSwitchIsSaved() {
        val activity = launch().get()
        val binding = settings(activity, R.id.nav_icloud)
        assertEquals(View.VISIBLE, binding.settingsSwitch.visibility)
        assertFalse(binding.settingsSwitch.isChecked)
        binding.settingsSwitch.isChecked = true
        binding.btnsave.performClick()
        // The switch state is saved when btnsave is clicked, and only then.
        assertTrue(prefs.getBoolean("iCloudSetting", false))
    }

    @Test
    fun chosenLanguageRecreatesTheScreensInIt() {
        val controller = launch()
        val before = controller.get()
        val binding = settings(before, R.id.nav_language)
        // Two languages are offered. The current language is checked, and the unused button rbans3
        // is hidden.
        assertEquals(listOf("English", "العربية"), listOf(binding.rbans1.text.toString(), binding.rbans2.text.toString()))
        assertTrue(binding.rbans1.isChecked)
        assertEquals(View.GONE, binding.rbans3.visibility)
        binding.rbans2.performClick()
        binding.btnsave.performClick()
        idle()
        // The confirmation is read from the activity that was showing when save was clicked.
        assertEquals("العربية selected", alertText(before))
        assertEquals("ar", prefs.getString("selectedLanguage_", null))
        val main = mainBinding(controller.get())
        // Resources now resolve in Arabic. With right-to-left layout, the next arrow uses the left
        // image.
        assertEquals("الكلمة", controller.get().getString(R.string.txtmain))
        assertEquals(R.drawable.imggivemeaword_ar, shadowOf(main.randomWord.drawable).createdFromResId)
        assertEquals(R.drawable.left, shadowOf(main.btnNext.drawable).createdFromResId)
    }

    @Test
    fun countryOpensThePackageListWithItsPrompt() {
        val activity = launch().get()
        // Choosing a country leads to the purchase list, with a prompt.
        drawer(activity, R.id.nav_country)
        assertTrue(currentFragment(activity) is MakePurchaseFragment)
        assertEquals("Please choose a subscription period.", alertText(activity))
    }

    @Test
    fun drivingUsesUpTheGasTank() {
        val viewModel = AppViewModel(app.appContainer.aWoDRepository)
        val units = viewModel.getGasUnitsRemaining().also { it.observeForever {} }
        val canDrive = viewModel.canDrive().also { it.observeForever {} }
        // Room and the flows answer on other threads, so the values are polled. The tank starts
        // full at 4 units.
        await { units.value == 4 && canDrive.value == true }
        // Five drives on a four-unit tank: the extra drive must not take the level below 0, and
        // driving is then refused.
        repeat(5) { viewModel.drive() }
        await { units.value == 0 }
        await { canDrive.value == false }
    }

    @Test
    fun appHelpersDoWhatTheirCommentsSay() {
        launch()
        assertEquals("en", ApplicationGlobal.defaultLanguage)
        // The language is read from the package name's middle part, e.g. "a.b.en_AU_v1" gives
        // "en_AU".
        assertEquals("en_AU", ApplicationGlobal.getDefaultLanguageForPackage("a.b.en_AU_v1", app))
        assertEquals("", ApplicationGlobal.getDefaultLanguageForPackage("", app))
        val date = java.util.Date(1_000_000L)
        // A key never written returns the given default, null.
        assertEquals(null, ApplicationGlobal.getDateFromPrefs(prefs, "d", null))
        ApplicationGlobal.PutDateToPrefs(prefs, "d", date, java.util.TimeZone.getTimeZone("UTC"))
        // A date written in UTC reads back as the same instant, 1,000,000 ms.
        assertEquals(date, ApplicationGlobal.getDateFromPrefs(prefs, "d", null))
        app.validateSlangFiles(true)
        // validateSlangFiles logs that message for any entry with the wrong number of "|"
        // separators, so its absence means every entry is well formed.
        assertFalse(ShadowLog.getLogs().any { it.msg.contains("problem with the number of pipes") })
        with(Extensions()) { assertEquals("الكلمة", app.getLocaleStringResource(java.util.Locale("ar"), R.string.txtmain)) }
        val fragment = MakePurchaseFragment()
        // Added without a container, so the fragment has a context for preferences.
        launch().get().supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        fragment.setLanguageForProduct("a.b.english_monthly")
        // The language is taken from the product id and stored under "selectedLanguage_" followed
        // by that id. It also becomes the current language.
        assertEquals("english", prefs.getString("selectedLanguage_a.b.english_monthly", null))
        assertEquals("english", ApplicationGlobal.selectedLanguage)
    }

    @Test
    fun navigationArgumentsRoundTrip() {
        // Each directions object must carry its argument through a Bundle and back. An empty
        // Bundle falls back to the defaults: null settingsMode and false trialExpired.
        val toPurchase = MainFragmentDirections.actionMainFragmentToMakePurchaseFragment(true)
        assertEquals(R.id.action_mainFragment_to_makePurchaseFragment, toPurchase.actionId)
        assertTrue(MakePurchaseFragmentArgs.fromBundle(toPurchase.arguments).trialExpired)
        val toSettings = MainFragmentDirections.actionMainFragmentToSettingsFragment("notifyTime")
        assertEquals("notifyTime", SettingsFragmentArgs.fromBundle(toSettings.arguments).settingsMode)
        assertEquals(null, SettingsFragmentArgs.fromBundle(android.os.Bundle()).settingsMode)
        assertEquals("x", SettingsFragmentArgs.fromSavedStateHandle(SettingsFragmentArgs("x").toSavedStateHandle()).settingsMode)
        val self = MakePurchaseFragmentDirections.actionMakePurchaseFragmentToSelf(true)
        assertEquals(R.id.action_makePurchaseFragment_to_self, self.actionId)
        assertTrue(MakePurchaseFragmentArgs.fromSavedStateHandle(MakePurchaseFragmentArgs.fromBundle(self.arguments).toSavedStateHandle()).trialExpired)
        assertFalse(MakePurchaseFragmentArgs.fromBundle(android.os.Bundle()).trialExpired)
    }
}
