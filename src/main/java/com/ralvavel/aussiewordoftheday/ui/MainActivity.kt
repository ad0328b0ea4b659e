/*
 * Hosts the app's navigation graph under a toolbar and a drawer, and starts billing, alerts and
 * the daily notification when it is created. attachBaseContext applies the chosen language before
 * any view exists. onCreate sends drawer choices to onDrawerItem, which either opens a screen from
 * the main screen through navigate or passes the work to MainActivityViewModel. That view model's
 * messages come back as alerts. Share reads the current word from ApplicationGlobal.gSWord.
 * onCreate also publishes this activity as ApplicationGlobal.mActivity.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.navigation.NavigationView
import com.ralvavel.aussiewordoftheday.ActionShare
import com.ralvavel.aussiewordoftheday.ApplicationGlobal
import com.ralvavel.aussiewordoftheday.ContextUtils
import com.ralvavel.aussiewordoftheday.MainActivityViewModel
import com.ralvavel.aussiewordoftheday.R
import com.ralvavel.aussiewordoftheday.ads.InterstitialAdActivity
import java.util.Locale

/**
 * One activity: the screens are fragments inside nav_host_fragment.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Looked up again on each access instead of cached, so it follows the NavHostFragment the
     * fragment manager holds now, for example after recreation.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun attachBaseContext(newBase: Context) {
        // The chosen language applies to every screen from here.
        super.attachBaseContext(ContextUtils.updateLocale(newBase, Locale(ApplicationGlobal.selectedLanguage)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made visible process-wide before the layout is set. AppTest resets it to null after each
        // test.
        ApplicationGlobal.mActivity = this
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        drawerLayout = findViewById(R.id.drawer_layout)
        // Only mainFragment counts as top level. There the toolbar offers the drawer, and on other
        // screens it shows an up arrow.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.mainFragment), drawerLayout)
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener {
            // The drawer closes whatever the item does. Returning true marks the item as handled.
            drawerLayout.closeDrawers()
            onDrawerItem(it.itemId)
            true
        }

        // The repository comes from the application's container, and the factory passes it into
        // the view model. ViewModelProvider returns the same instance across configuration
        // changes.
        val aWoDRepository = (application as ApplicationGlobal).appContainer.aWoDRepository
        mainActivityViewModel = ViewModelProvider(this,
            MainActivityViewModel.MainActivityViewModelFactory(aWoDRepository))
            .get(MainActivityViewModel::class.java)
        // Billing follows this activity's lifecycle through the observer.
        lifecycle.addObserver(mainActivityViewModel.billingLifecycleObserver)
        // Each message is a string resource id, resolved here and shown against the drawer layout.
        mainActivityViewModel.messages.observe(this) {
            ApplicationGlobal.displayAlert(this, this, drawerLayout, getString(it))
        }

        ApplicationGlobal.setupNotifications()
        // From Android 13 the daily word's notification needs the user's permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    private fun onDrawerItem(itemId: Int) {
        // An id not listed here does nothing.
        when (itemId) {
            R.id.nav_purchase -> navigate(MainFragmentDirections.actionMainFragmentToMakePurchaseFragment())
            // SettingsFragment reads "notifyTime" as its settingsMode argument; JobsTest shows it
            // opens the disabled-or-enabled time picker.
            R.id.nav_notify_time -> navigate(MainFragmentDirections.actionMainFragmentToSettingsFragment("notifyTime"))
            R.id.nav_language -> mainActivityViewModel.selectLanguage()
            R.id.nav_icloud -> mainActivityViewModel.iCloudSettings()
            R.id.nav_country -> mainActivityViewModel.selectCountry()
            R.id.nav_reload_purchases -> mainActivityViewModel.reloadPurchases()
            R.id.nav_consume_premium -> mainActivityViewModel.debugConsumePremium()
        }
    }

    /**
     * The drawer's screens all open from the main screen, whichever screen is showing.
     */
    fun navigate(directions: NavDirections) {
        // Pops back to mainFragment but keeps it, so the back stack holds the main screen plus at
        // most this one drawer screen. For example, choosing purchase while settings is open
        // leaves main, then purchase.
        navController.popBackStack(R.id.mainFragment, false)
        navController.navigate(directions)
    }

    /**
     * Up first tries the graph with appBarConfiguration and falls back to the default when nothing
     * is popped.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here; every other item goes to the superclass.
        if (item.itemId != R.id.action_share) return super.onOptionsItemSelected(item)
        // The word on screen as word, meaning and example; none gives the app's own message.
        val sWord = ApplicationGlobal.gSWord
        // Needs at least four parts, because index 3 is read, and passes parts 0, 2 and 3. For
        // example, an entry split into four parts gives "arvo", "The afternoon." and its example,
        // and index 1 is not passed. Fewer than four parts passes null.
        ActionShare(this).actionShare(if (sWord.size > 3) arrayOf(sWord[0], sWord[2], sWord[3]) else null)
        return true
    }

    /**
     * Covers this activity with the ad, so MainFragment pauses and redraws its word on return.
     */
    fun showInterstitial() {
        // Started without expecting a result; coming back is an ordinary resume of this activity.
        startActivity(Intent(this, InterstitialAdActivity::class.java))
    }
}
