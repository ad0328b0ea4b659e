package com.ralvavel.aussiewordoftheday

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import com.ralvavel.aussiewordoftheday.billing.BillingDataSource
import com.ralvavel.aussiewordoftheday.ui.MainActivity
import com.ralvavel.aussiewordoftheday.ui.MakePurchaseFragment
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the tests share: the app as Robolectric starts it, the drawer, alerts, a purchase handed
 * to the billing listener, and the process-wide state (the app's and the snackbar queue's) put
 * back after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Read on every use, because Robolectric makes a new Application for each test.
     */
    val app get() = RuntimeEnvironment.getApplication() as ApplicationGlobal
    val prefs get() = app.getSharedPreferences("aussiewordoftheday", Context.MODE_PRIVATE)

    /**
     * setup runs create, start and resume, then idle runs what those posted.
     */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds: Room and the flows answer on other threads. */
    fun await(condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * The primary navigation fragment is the destination now shown.
     */
    fun currentFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The data binding of the screen the nav host shows. */
    fun <T : ViewDataBinding> screenBinding(activity: MainActivity): T =
        DataBindingUtil.getBinding(currentFragment(activity).requireView())!!

    /** The purchase screen from the drawer, its card list laid out. */
    fun purchaseScreen(activity: MainActivity): MakePurchaseFragment {
        drawer(activity, R.id.nav_purchase)
        val fragment = currentFragment(activity) as MakePurchaseFragment
        // A measure and layout make the list create its view holders, which card() reads.
        fragment.requireView().findViewById<RecyclerView>(R.id.inappInventory).apply { measure(0, 0); layout(0, 0, 320, 1000) }
        idle()
        return fragment
    }

    fun drawer(activity: MainActivity, itemId: Int) {
        // Fires the drawer's item listener as a tap would, closing the drawer and acting on the
        // item.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    fun alertText(activity: MainActivity): String? =
        activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /**
     * Returns the shared billing instance; the sku lists only matter when this call makes it.
     */
    fun billing() = BillingDataSource.getInstance(app, GlobalScope, AWoDRepository.INAPP_SKUS,
        AWoDRepository.SUBSCRIPTION_SKUS, AWoDRepository.AUTO_CONSUME_SKUS)

    /** A purchase as Play hands it to the purchases listener; only tests make one. */
    fun deliverPurchase(sku: String) {
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"$sku",
                "purchaseTime":1,"purchaseState":0,"purchaseToken":"token-$sku","acknowledged":true}""", "")))
        idle()
    }

    @After
    fun resetProcessState() {
        // Gives the next test a new billing instance, built against that test's Application.
        BillingDataSource::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // A snackbar left showing by one test would hold back the next test's until it times out.
        Class.forName("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        // Back to the starting values the tests assume, including an ad ratio of 4 that some tests
        // lower to 1.
        with(ApplicationGlobal) {
            wordSetList = emptyList()
            wordList = emptyList()
            gSWord = mutableListOf()
            gIsSubscribed = false
            gIsTrial = false
            gIsAdSupported = false
            isOnline = true
            mActivity = null
            gAdClicksRatio = 4
        }
    }
}
