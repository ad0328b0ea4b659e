/*
 * Holds app-wide state in a companion object: the application and activity references, the
 * subscription, trial and ad flags, the selected package and language, and the word lists, which
 * onCreate and setUserStatus write and other code reads. onCreate must run first, because most
 * companion helpers dereference mContext with !!. Word data comes from the asset data_au.xml:
 * getTextFromXmlFile flattens it into marker lines, extractStringText cuts out one named string's
 * body, and getWordSetList splits that body into lines and first pipe fields. The remaining
 * helpers store dates and subscription status in the SharedPreferences named by the app_id string,
 * show alerts as a snackbar or toast, and schedule a daily repeating alarm broadcast.
 */
package com.ralvavel.aussiewordoftheday

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.LocaleList
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ralvavel.aussiewordoftheday.billing.BillingDataSource
import com.ralvavel.aussiewordoftheday.db.GameStateModel

import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.GlobalScope

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Manages application-wide objects and access to application state.
 */

class ApplicationGlobal : Application() {
    companion object {
        val TAG = "AWoD:ApplicationGlobal"
        /**
         * Used as the PendingIntent request code in setupNotifications; the same code with an
         * equal intent lets FLAG_UPDATE_CURRENT reuse one PendingIntent instead of creating
         * another.
         */
        const val NotifierJobId = 1103

        /**
         * Set to the Application in onCreate and null before then; helpers that use mContext!!
         * throw if called earlier.
         */
        var mContext: Context? = null
        /**
         * triggerAlert shows nothing while this is null.
         */
        var mActivity: Activity? = null
        var gIsSubscribed = false
        var gIsTrial = false
        /**
         * setUserStatus sets this true only when the user is neither subscribed nor on trial.
         */
        var gIsAdSupported = false
        /**
         * When false, setUserStatus updates only the trial and ad flags and leaves gIsSubscribed
         * and the stored subscription untouched.
         */
        var isOnline = true
        var subsExpiryDate : Long = 0
        /**
         * Assigned only in setupNotifications; reading it before that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mEverydayPendingIntent: PendingIntent
        var selectedPackage = ""
        var selectedLanguage = ""
        /**
         * Copied from selectedPackage each time getWordSetList finds a non-empty word set.
         */
        var loadedPackage = ""
        var purchasedPackage = ""
        var availablePackages: MutableSet<String> = mutableSetOf()

        var gSWord: List<String> = mutableListOf()

        var gAdClicksRatio = 4

        /**
         * Captured once, when the companion is initialised, as the current epoch milliseconds.
         */
        var installDate = Calendar.getInstance().timeInMillis
        /**
         * validateSlangFiles requires the total count of '|' in the word set to be a multiple of
         * this value.
         */
        var gPipes = 5
        var wordList: List<String> = emptyList()
        var wordSetList: List<String> = emptyList()

        /**
         * Created on first access, so mContext must already be set by then.
         */
        val splitInstallManager: SplitInstallManager by lazy {
            SplitInstallManagerFactory.create(mContext!!)
        }

        /**
         * Takes the text after the last dot and drops its final underscore segment, e.g.
         * "com.x.en_au" gives "en_au", then ["en","au"], then "en"; a last segment with no
         * underscore, or an empty package, yields "".
         */
        fun getDefaultLanguageForPackage(selectedPackage: String, context: Context): String {
            val packageNames = selectedPackage.split(".")
            val langs = packageNames.last().split("_")
            return langs.subList(0, langs.size-1).joinToString("_")
        }

        /**
         * Reads the count N from the langkeys string, then the strings langKey1..langKeyN looked
         * up by name, and returns the device's primary language if it is among them, otherwise
         * langKey1; a langkeys value of 0 leaves the list empty and langCodes[0] throws.
         */
        val defaultLanguage: String get() {
            val context = mContext!!
            // Parsing the resource file
            val keys = Integer.parseInt(context.getString(R.string.langkeys))
            val langCodes = mutableListOf<String>()

            // Loading the xml
            for (i in 1..keys) {
                langCodes.add(
                    context.getString(
                        context.resources.getIdentifier(
                            "langKey$i","string", context.packageName)))
            }

            // From API 24 the first entry of the user's locale list is used; earlier versions only
            // have the single default locale.
            val deviceLang: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().get(0).language
            } else {
                Locale.getDefault().language
            }
            return if (deviceLang in langCodes) {
                deviceLang
            } else {
                langCodes[0]
            }
        }

        /**
         * Reads the asset through mContext and flattens it into newline-separated markers, e.g.
         * <string name="wordset">a|b</string> becomes "\nSTART_TAG: wordset\na|b\nEND_TAG:
         * string"; text between any tags, including whitespace, is appended too.
         */
        fun getTextFromXmlFile(context: Context, xmlFileName: String): String {
            // InputStream : Creating the input stream
            // to read the xml file
            val xmlDocument: InputStream = mContext!!.getAssets().open(xmlFileName)

            // Creating and initializing XmlPullParser
            // object to parse the xml file
            val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            // With namespace processing off, tag names are compared as written, so "string"
            // matches only an unprefixed tag.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(xmlDocument, null)

            // Variable which stores the value of the
            // current pointer event currently passed by parser
            var currentEvent: Int = parser.eventType

            // Iterate on XML file until
            // END_DOCUMENT is reached
            // Variable which stores name of the tag current
            // pointer event currently passes
            var currentNamedTag: String?
            var stringName: String?
            var extractedText: String? = null
            val strBuffer = StringBuilder()

            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                currentNamedTag = parser.getName()
                stringName = parser.getAttributeValue(null, "name")
                when (currentEvent) {
                    XmlPullParser.START_DOCUMENT -> {
                        Log.d("AWoD AppGlobal", "Start Doc: $xmlFileName")
                    }
                    XmlPullParser.START_TAG -> {
                        if (currentNamedTag == "string") {
                            // Only the name attribute is recorded, prefixed with START_TAG, which
                            // is the marker extractStringText searches for.
                            stringName?.let { strBuffer.append("\nSTART_TAG: $it") }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (currentNamedTag == "string") {
                            strBuffer.append("\nEND_TAG: $currentNamedTag")
                        }
                    }
                    // Whitespace between elements also arrives as TEXT, which is why
                    // getWordSetLines later drops blank lines.
                    XmlPullParser.TEXT -> {
                            extractedText = parser.text
                            strBuffer.append("\n$extractedText")
                    }
                }
                // Set the method from XmlParser to the next
                // structured data link
                currentEvent = parser.next()
            }

            xmlDocument.close()
            return strBuffer.toString()
        }

        /**
         * Traced on "\nSTART_TAG: wordset\na|b\nEND_TAG: string": the cut starts at the first
         * match of stringName anywhere in the text, skips to that line's newline, and stops before
         * the next "END_TAG:", giving "\na|b\n"; with no END_TAG after it, substring(0, -1)
         * throws.
         */
        fun extractStringText(rawText: String, stringName: String): String {
            // Throws StringIndexOutOfBoundsException if stringName is absent, because indexOf returns
            // -1; the caller must pass a tag name that occurs in the parsed text.
            val trimText = rawText.substring(rawText.indexOf(stringName))
            val trimText2 = trimText.substring(trimText.indexOf("\n"))
            return trimText2.substring(0, trimText2.indexOf("END_TAG:"))
        }

        /**
         * colour is a colour resource id, not a colour value; from API 23 the lookup goes through
         * ContextCompat, earlier through the deprecated Resources.getColor.
         */
        fun setColour(context: Context, colour: Int): Int {
            @Suppress("DEPRECATION")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextCompat.getColor(context, colour)
            } else {
                context.resources.getColor(colour)
            }
        }

        /**
         * Returns the non-blank lines of the wordset string in data_au.xml, one word record per
         * line.
         */
        fun getWordSetLines(context: Context): List<String> {
            return extractStringText(
                getTextFromXmlFile(
                    context,
                    "data_au.xml"
                ), "wordset"
            ).lines().filter { it.trim() != "" }
        }

        /**
         * The first list holds the full records and the second the text before each record's first
         * '|', e.g. "g'day|hello|..." gives "g'day"; an empty word set returns two empty lists
         * without touching loadedPackage.
         */
        fun getWordSetList(context: Context): Pair<List<String>, List<String>> {
            val csvlines = getWordSetLines(context)
            if (csvlines == emptyList<String>()) return Pair(emptyList(), emptyList())

            val stringSet = csvlines.map { it.split("|").first() }

            loadedPackage = selectedPackage

            return Pair(csvlines, stringSet)
        }

        val randomWord: String get() {
            // Picks a uniform index; an empty wordSetList makes random() throw
            // NoSuchElementException.
            return wordSetList[(0 until wordSetList.size).random()]
        }

        /**
         * Returns defValue unless both the _value and _zone keys exist; the zone only changes how
         * the Calendar shows its fields, so the returned Date is just the stored millisecond
         * instant.
         */
        fun getDateFromPrefs(prefs: SharedPreferences, key: String, defValue: Date?): Date? {
            if (key + "_value" in prefs && key + "_zone" in prefs) {
                val myDate = Calendar.getInstance()
                myDate.timeInMillis = prefs.getLong(key + "_value", 0)
                myDate.timeZone =
                    TimeZone.getTimeZone(prefs.getString(key + "_zone", TimeZone.getDefault().id))
                return myDate.time
            }
            return defValue
        }

        /**
         * Writes the instant and zone id in two separate edits, and getDateFromPrefs ignores the
         * date until both keys are present.
         */
        fun PutDateToPrefs(prefs: SharedPreferences, key: String, date: Date, zone: TimeZone) {
            prefs.edit {
                putLong(key + "_value", date.time)
            }
            prefs.edit {
                putString(key + "_zone", zone.id)
            }
        }

        /**
         * From API 30 a snackbar on bindingRoot with centred text and a colorPrimary tint is
         * shown; below that a toast's own view is recoloured, and activity is used only for that
         * toast.
         */
        fun displayAlert(activity: Activity, context: Context, bindingRoot: View, complaint: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Snackbar.make(bindingRoot, complaint, Snackbar.LENGTH_LONG)
                    .setBackgroundTint(setColour(context, R.color.colorPrimary))
                    .apply { view.findViewById<TextView>(R.id.snackbar_text).textAlignment = View.TEXT_ALIGNMENT_CENTER}
                    .show()
            } else {
                val toast = Toast.makeText(activity, complaint, Toast.LENGTH_LONG)
                toast.view!!.findViewById<TextView>(android.R.id.message).setTextColor(Color.WHITE)
                // API 29 and up uses BlendModeColorFilter; older versions fall back to the
                // deprecated PorterDuff overload with the same SRC_IN effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    toast.view!!.background.colorFilter =
                        BlendModeColorFilter(setColour(context, R.color.colorPrimary), BlendMode.SRC_IN)
                else
                    @Suppress("DEPRECATION") toast.view!!.background.setColorFilter(
                    setColour(context,
                        R.color.colorPrimary), PorterDuff.Mode.SRC_IN
                )
                toast.show()
            }
        }

        /**
         * gIsAdSupported comes from the argument and the trial flag before any branch runs.
         * Online, a subscription stores the flag and sku, while a revocation clears them only when
         * sku equals the stored SubscriptionSku; e.g. stored "monthly" with a revoked "yearly"
         * changes nothing stored. mysku and myorigin feed only the logs.
         */
        fun setUserStatus(isSubscribed: Boolean, sku: String, origin: String? = null) {
            var mysku : String? = sku
            var myorigin: String? = origin
            val sharedPref = mContext?.getSharedPreferences(mContext?.getString(R.string.app_id),
                Context.MODE_PRIVATE)
            // A subscription ends any trial, and the trial flag is saved on every call.
            if (isSubscribed) gIsTrial = false
            sharedPref!!.edit {
                putBoolean("isTrial", gIsTrial)
            }
            gIsAdSupported = !(isSubscribed || gIsTrial)
            if (!isOnline) {
                mysku = ""
                myorigin = ""
            } else if (isSubscribed) {
                gIsSubscribed = isSubscribed
                sharedPref.edit {
                    putBoolean("isSubscribed", gIsSubscribed)
                }
                sharedPref.edit {
                    putString("SubscriptionSku", mysku)
                }
                Log.d("AWoD setUserStatus", "isSubscribed: $gIsSubscribed sku: $mysku origin: $myorigin")
            } else if (sku == sharedPref.getString("SubscriptionSku", "")) {
                gIsSubscribed = isSubscribed
                sharedPref.edit {
                    putBoolean("isSubscribed", gIsSubscribed)
                }
                sharedPref.edit {
                    remove("SubscriptionSku")    // only remove if the one revoke matches the one set!
                }
                Log.d("AWoD setUserStatus","isSubscribed: $gIsSubscribed sku: $mysku origin: $myorigin")
                mysku = ""
                myorigin = ""
            } else {
                mysku = ""
                myorigin = ""
            }
            Log.d("AWoD setUserStatus", "isSubscribed: $gIsSubscribed sku: $mysku origin: $myorigin")
        }

        /**
         * The message is looked up by resource name at runtime; if no such string exists,
         * getIdentifier returns 0 and getString throws Resources.NotFoundException.
         */
        fun triggerAlert(billingResponseCode: Int) {
            val context = mContext!!
            val openStatus = context.getString(
                context.resources.getIdentifier("could_not_connect_to_itunes",
                    "string", context.packageName))
            mActivity?.let {
                displayAlert(it, context, it.window.decorView.rootView, openStatus)
            }
        }

        /**
         * With no stored time, a call at 09:30 targets 08:00 today, which is already past, so the
         * first alarm is 08:00 tomorrow. A stored time keeps its clock time but is first moved
         * onto today. The result is saved back as notifyTime.
         */
        fun setupNotifications(context: Context? = mContext) {
            val firstTime = Calendar.getInstance()
            val currentTime = Calendar.getInstance()

            val sharedPref = context?.getSharedPreferences(
                context.getString(R.string.app_id),
                Context.MODE_PRIVATE
            )

            val myTimeMillis = sharedPref?.getLong("notifyTime", 0) ?: 0L
            if (myTimeMillis == 0L) {
                firstTime.set(Calendar.HOUR_OF_DAY, 8)  // default as 8 AM
                firstTime.set(Calendar.MINUTE, 0)
                firstTime.set(Calendar.SECOND, 0)
            } else {
                firstTime.timeInMillis = myTimeMillis
                // A stored time keeps its hour and minute but is moved onto today's date, so the
                // repeat starts from today rather than the stored date.
                firstTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH))
            }

            // before() is strict, so a time equal to now is not pushed to the next day.
            if (firstTime.before(currentTime)) {
                firstTime.add(Calendar.DATE, 1) // Ensure start date is in the future
            }

            val fireTime = firstTime.timeInMillis
            sharedPref?.edit { putLong("notifyTime", fireTime) }

            val alarmMgr: AlarmManager =
                mContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // From API 26 the broadcast names AlarmReceiver explicitly; older versions send an
            // implicit action with the DEFAULT category.
            val intent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(context, AlarmReceiver::class.java)
                } else {
                    Intent(
                        "android.media.action.DISPLAY_NOTIFICATION"
                    ).also {
                        it.addCategory("android.intent.category.DEFAULT")
                    }
                }

            // API 31 and up requires an explicit mutability flag on every PendingIntent.
            val flags: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }

            // Because the request code and intent stay the same, repeated calls return the same
            // PendingIntent, and setRepeating replaces the earlier alarm instead of adding a
            // second one.
            val pendingIntent = PendingIntent.getBroadcast(context, NotifierJobId, intent, flags)!!

            mEverydayPendingIntent = pendingIntent
            // RTC_WAKEUP uses wall-clock time and wakes the device; from API 19 repeating alarms
            // are delivered inexactly.
            alarmMgr.setRepeating(
                AlarmManager.RTC_WAKEUP,
                fireTime,
                AlarmManager.INTERVAL_DAY,
                mEverydayPendingIntent
            )

            val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.getDefault())
            Log.d(TAG, "Notification fireTime: ${dateFormat.format(fireTime)}")
        }
    }

    /**
     * Assigned in onCreate, once per process.
     */
    lateinit var appContainer: AppContainer

    /**
     * Kotlin initialises these properties in declaration order, so the game state model and
     * billing source exist before the repository that receives them is built.
     */
    inner class AppContainer {
        /**
         * Coroutines launched in GlobalScope are not cancelled with any activity or component.
         */
        private val applicationScope = GlobalScope
        private val gameStateModel = GameStateModel(this@ApplicationGlobal)
        private val billingDataSource =
            BillingDataSource.getInstance(
                this@ApplicationGlobal,
                applicationScope,
                AWoDRepository.INAPP_SKUS,
                AWoDRepository.SUBSCRIPTION_SKUS,
                AWoDRepository.AUTO_CONSUME_SKUS)
        val aWoDRepository = AWoDRepository(billingDataSource, gameStateModel, applicationScope)
    }

    private var appContext: Context? = null

    private var mPref: SharedPreferences? = null

    /**
     * mContext is set before anything else so companion helpers that need it work from here on.
     * The language is stored per package under "selectedLanguage_<package>", defaults to the
     * language encoded in the package name, and falls back to the device language when that is "".
     */
    override fun onCreate() {
        super.onCreate()
        appContext = this
        mContext = appContext
        appContainer = AppContainer()

        val pref = appContext?.getSharedPreferences(
            getString(R.string.app_id), MODE_PRIVATE
        )

        selectedPackage = pref?.getString("selectedPackage", "").toString()
        selectedLanguage = pref?.getString("selectedLanguage_$selectedPackage", getDefaultLanguageForPackage(selectedPackage, appContext!!))?.toString() ?: ""
        if (selectedLanguage == "") selectedLanguage = Locale.getDefault().language
    }

    fun getContext(): Context? {
        return appContext
    }

    /**
     * Counts every '|' in the wordset string and only logs, never throws, when the total is not a
     * multiple of gPipes; e.g. three records of five pipes give 15, which passes, while 14 is
     * logged.
     */
    @SuppressLint("Recycle")
    @Throws(IOException::class)
    fun validateSlangFiles(checkFiles: Boolean) {
        if (checkFiles) {
            Log.d(getString(R.string.app_id), "Start question file validation")

            val start: Long = SystemClock.elapsedRealtime()
            var pipesValue = ""

            val csvstr = extractStringText(getTextFromXmlFile(appContext!!, "data_au.xml"), "wordset")
            // Collect every pipe separator in the word set
            for (each in csvstr) {
                if (each == '|') pipesValue += each
            }

            val pipesValueLength = pipesValue.length
            if (pipesValueLength % gPipes != 0)
                Log.d(
                    getString(R.string.app_id),
                    "data_au.xml has a problem with the number of pipes (!= $gPipes x pipes, has $pipesValueLength)"
                )

            Log.d(getString(R.string.app_id), "End question file validation")

            // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
            // changes.
            val elapsed: Long = SystemClock.elapsedRealtime() - start
            Log.d(getString(R.string.app_id), "Time for validateSlangFiles(): ${elapsed / 1000.0} seconds")
        } else {
            Log.d(getString(R.string.app_id), "File check skipped")
        }
    }
}
