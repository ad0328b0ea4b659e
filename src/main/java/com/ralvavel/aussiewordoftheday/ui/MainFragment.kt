/*
 * Shows one dictionary entry for the selected language and lets the user move to others by search,
 * random pick, prev/next buttons or horizontal swipes. onCreateView inflates the data-bound
 * layout, takes any word entry passed in the launching intent and sends root touches to a fling
 * detector, while onViewCreated attaches AppViewModel and the host MainActivity. onResume rebuilds
 * the screen each time: it reads the language and its layout direction, recomputes trial and
 * subscription status, loads the word lists into ApplicationGlobal once, sets up search
 * suggestions and shows any pending word. Every route ends in displayWord, which stores the entry
 * in ApplicationGlobal.gSWord, may show an interstitial and sets the labels and arrow buttons.
 * Entries are pipe-separated strings: field 0 is the word, field 2 the meaning and field 3 the
 * example.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import com.ralvavel.aussiewordoftheday.AppViewModel
import com.ralvavel.aussiewordoftheday.ApplicationGlobal
import com.ralvavel.aussiewordoftheday.MakePurchaseViewModel
import com.ralvavel.aussiewordoftheday.R
import com.ralvavel.aussiewordoftheday.databinding.FragmentMainBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Most of its state lives in ApplicationGlobal (word lists, current entry, status flags), so the
 * fields below mirror those values and are refreshed in onResume.
 */
class MainFragment : Fragment() {

    private lateinit var appViewModel: AppViewModel
    private lateinit var makePurchaseViewModel: MakePurchaseViewModel
    private lateinit var binding: FragmentMainBinding

    private val TAG = "AWoD:MainFragment"
    /**
     * Set when the launching intent carried a word; the next onResume consumes it and resets it,
     * so that word is shown once.
     */
    var launchFromNotification = false
    /**
     * Copied from the global when the fragment is built; getUserStatus overwrites it from shared
     * preferences.
     */
    private var isSubscribed = ApplicationGlobal.gIsSubscribed
    private var subsExpiryDate = ApplicationGlobal.subsExpiryDate
    private lateinit var mainActivity: MainActivity

    private var isTrial = ApplicationGlobal.gIsTrial
    /**
     * Gates interstitials in displayWord; it matches the stored status only after getUserStatus
     * has run in onResume.
     */
    private var isAdSupported = ApplicationGlobal.gIsAdSupported

    /**
     * Checked in onResume only after the notification branch, so a notification word takes
     * precedence over a pending ad return.
     */
    private var pauseForAd = false
    /**
     * Derived from the selected language in onResume; it swaps the arrow images and the meaning of
     * each swipe.
     */
    private var isLeftToRight = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Log.v(TAG, "onCreateView")
        binding = FragmentMainBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.mainFragment = this
        val extras: Bundle? = requireActivity().intent.extras
        // A notification launch passes the whole entry as a string list under "sWord"; it is
        // stored now and shown in onResume, once the word lists and adapter are ready.
        if (extras != null && extras.containsKey("sWord")) {
            ApplicationGlobal.gSWord = extras.getStringArrayList("sWord")!!
            launchFromNotification = true
        }

        val gestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on the down event lets the detector keep receiving the rest of
                // the gesture, so onFling can fire.
                override fun onDown(event: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent,
                    velocityX: Float, velocityY: Float
                ): Boolean {
                    // e1 can be null when the down event was not delivered; such flings are
                    // ignored.
                    if (e1 != null) {
                        val diffY = e2.y - e1.y
                        val diffX = e2.x - e1.x
                        try {
                            // Only mostly horizontal flings count, moving over 120 pixels at over
                            // 200 pixels per second; e.g. dx -150, dy 40, vx -900 is a left swipe.
                            if (Math.abs(diffX) > Math.abs(diffY)) {
                                if (Math.abs(diffX) > 120 && Math.abs(
                                        velocityX
                                    ) > 200
                                ) {
                                    if (diffX > 0) {
                                        swipedRight()
                                    } else {
                                        swipedLeft()
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                        }
                        return super.onFling(e1, e2, velocityX, velocityY)
                    } else {
                        return false
                    }
                }
            }

        val gestureDetector = GestureDetector(activity, gestureListener)
        // The root consumes a touch only when the detector reports it handled; a null event is
        // reported as not handled.
        binding.root.setOnTouchListener { _, event ->
            event?.let { gestureDetector.onTouchEvent(it) } ?: false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.v(TAG, "onViewCreated")

        val application = requireActivity().application as ApplicationGlobal
        val aWoDRepository = application.appContainer.aWoDRepository
        // The repository comes from the application's container, so the view model needs this
        // factory; it is scoped to this fragment.
        val viewModelFactory = AppViewModel.AppViewModelFactory(aWoDRepository)
        appViewModel = ViewModelProvider(this, viewModelFactory).get(AppViewModel::class.java)
        binding.avm = appViewModel

        // The host must be MainActivity, or this cast throws; displayWord relies on it for
        // showInterstitial.
        mainActivity = activity as MainActivity
        binding.inputsearch.setSelectAllOnFocus(true)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val sharedPref = context?.getSharedPreferences(getString(R.string.app_id), Context.MODE_PRIVATE)
        // The language is saved per package, under a key ending in selectedPackage, and falls back
        // to defaultLanguage.
        ApplicationGlobal.selectedLanguage = sharedPref?.getString("selectedLanguage_${ApplicationGlobal.selectedPackage}", ApplicationGlobal.defaultLanguage)!!
        // For a right-to-left language the arrow images are swapped below, and swipedRight and
        // swipedLeft step the opposite way.
        isLeftToRight = TextUtils.getLayoutDirectionFromLocale(Locale(ApplicationGlobal.selectedLanguage))==android.util.LayoutDirection.LTR

        val navigationView: NavigationView = requireActivity().findViewById(R.id.nav_view)
        val headerView = navigationView.getHeaderView(0)
        val imageLogo: ImageView = headerView.findViewById(R.id.imageLogo)

        imageLogo.setImageResource(resources.getIdentifier("logo114", "drawable", context?.packageName))

        // The button image is looked up by name, one drawable per language code.
        binding.randomWord.setImageResource(resources.getIdentifier("imggivemeaword_" + ApplicationGlobal.selectedLanguage, "drawable", requireContext().packageName))
        binding.btnNext.setImageResource(R.drawable.right)
        binding.btnPrev.setImageResource(R.drawable.left)
        if (!isLeftToRight) {
            binding.btnNext.setImageResource(R.drawable.left)
            binding.btnPrev.setImageResource(R.drawable.right)
        }
        // All word labels start hidden; displayWord reveals the ones an entry has.
        binding.txtMain.visibility = View.INVISIBLE
        binding.txtMainWord.visibility = View.INVISIBLE
        binding.txtMeaning.visibility = View.INVISIBLE
        binding.txtMeaningWord.visibility = View.INVISIBLE
        binding.txtExample.visibility = View.INVISIBLE
        binding.txtExampleWord.visibility = View.INVISIBLE

        // Must run before any displayWord below, so isAdSupported reflects the current trial and
        // subscription state.
        getUserStatus()

        binding.inputsearch.setEnabled(false)
        binding.randomWord.setEnabled(false)

        // The lists are read once per process and cached in ApplicationGlobal: wordSetList holds
        // full entries, wordList the words offered as suggestions and searched by position.
        if (ApplicationGlobal.wordSetList.isEmpty()) {
            val wordSetList = ApplicationGlobal.getWordSetList(requireContext())
            ApplicationGlobal.wordSetList = wordSetList.first
            ApplicationGlobal.wordList = wordSetList.second
        }
        binding.inputsearch.setEnabled(true)
        binding.randomWord.setEnabled(true)
        binding.inputsearch.setText("")

        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                requireActivity(),
                android.R.layout.simple_dropdown_item_1line,
                ApplicationGlobal.wordList
            )
        binding.inputsearch.setAdapter(adapter)
        // Picking a suggestion hides the keyboard, looks up the full entry by its word and shows
        // it.
        binding.inputsearch.setOnItemClickListener { parent, view, position, id ->
            val selection = parent.getItemAtPosition(position) as String
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.inputsearch.windowToken, 0)
            val sWord = loadWord(selection)
            displayWord(sWord)
        }
        if (launchFromNotification) {
            launchFromNotification = false
            // Passing false as the filter flag writes the word without opening the suggestion
            // dropdown.
            binding.inputsearch.setText(ApplicationGlobal.gSWord[0],false)
            displayWord(ApplicationGlobal.gSWord)
        }
        // Set by displayWord when an interstitial was shown. The ad pauses the fragment, and on
        // return the same word is redrawn with restoreAfterAd true so no second ad is rolled for
        // it. A word just shown from the notification waits for its ad's return here as well.
        else if (pauseForAd) {
            pauseForAd = false
            displayWord(ApplicationGlobal.gSWord, true)
        }
    }

    /**
     * As an OnDismissListener it passes the activity, context and root view to
     * ApplicationGlobal.displayAlert with the message "dismiss".
     */
    private inner class autoCompleteDismissListener : AutoCompleteTextView.OnDismissListener {

        override fun onDismiss() {
            val activity = requireActivity()
            val context = requireContext()
            val view = binding.root
            ApplicationGlobal.displayAlert(activity, context, view, "dismiss")
        }
    }

    fun loadWord(inWord: String): List<String> {
        // The trailing "|" makes this a whole-word match ignoring case, so "mate" does not match
        // an entry starting "mateship|".
        val filteredSWord = ApplicationGlobal.wordSetList.filter{ it.startsWith(inWord + "|", ignoreCase = true)}
        val sWord = if (filteredSWord.size > 0) {
            filteredSWord[0].split("|")
        } else {
            // With no match it returns five fields with only the word, which displayWord reports
            // as not found because fields 2 and 3 are empty.
            listOf(inWord, "", "", "", "")
        }
        return sWord
    }

    fun getUserStatus() {
        val sharedPref = context?.getSharedPreferences(getString(R.string.app_id), Context.MODE_PRIVATE)
        isSubscribed = sharedPref!!.getBoolean("isSubscribed", false)
        isTrial = sharedPref.getBoolean("isTrial", true)
        ApplicationGlobal.purchasedPackage = sharedPref.getString("SubscriptionSku", "")!!

        val today = Calendar.getInstance().timeInMillis
        val installDate = sharedPref.getLong("installDate", 0)
        // Zero means no install date is saved yet, so this launch is the first: it is recorded and
        // the trial is on unless already subscribed.
        if (installDate == 0L) {
            sharedPref.edit().putLong("installDate", today).apply()
            ApplicationGlobal.installDate = today
            isTrial = !isSubscribed
        } else {
            ApplicationGlobal.installDate = installDate
            // Whole days since install, truncated: 6.9 days counts as 6, so with a trial period of
            // 7 the trial ends once seven full days have passed.
            val timeDiff = (today - installDate) / DateUtils.DAY_IN_MILLIS
            // The trialperiod string resource must parse as an integer, or parseInt throws.
            isTrial = timeDiff < Integer.parseInt(getString(R.string.trialperiod)) && !isSubscribed
        }
        // Ads apply only to users who are neither in the trial nor subscribed.
        isAdSupported = !isTrial && !isSubscribed
        // The results go both to preferences and to the globals, so other screens read the same
        // state.
        sharedPref.edit().putBoolean("isTrial", isTrial).apply()
        ApplicationGlobal.gIsTrial = isTrial
        ApplicationGlobal.gIsAdSupported = isAdSupported

        val install = Date(ApplicationGlobal.installDate)
        Log.d(TAG, "App first install date $install")
    }

    fun clickPrev() {
        clickNextPrev(-1)
    }

    fun clickNext() {
        clickNextPrev(1)
    }

    fun clickNextPrev(incrementValue: Int) {
        // The current word's position in wordList is stepped and clamped to the entry range; e.g.
        // with 500 entries, 499 plus 1 stays 499 and 0 minus 1 becomes 0.
        val i = ApplicationGlobal.wordList.indexOf(ApplicationGlobal.gSWord[0])
        // A word not in the list gives -1, so next lands on entry 0 and prev is clamped to 0.
        val newCurrentItem = if (i < ApplicationGlobal.wordSetList.size) { i + incrementValue } else { i }
        val lastItem = if (newCurrentItem > ApplicationGlobal.wordSetList.size - 1) { ApplicationGlobal.wordSetList.size - 1 } else { newCurrentItem }
        val movetoWord = if (lastItem < 0) { 0 }     else { lastItem }
        // Positions in wordList are taken to match those in wordSetList.
        val newSWord = ApplicationGlobal.wordSetList[movetoWord].split("|")
        displayWord(newSWord)
        // Scrolls back to the top so the new entry starts at its heading.
        binding.scrollView.scrollTo(0, 0)
    }

    fun swipedRight() {
        // In a left-to-right language a rightward swipe goes back, like turning a page;
        // right-to-left reverses both directions.
        if (isLeftToRight) { clickPrev() } else { clickNext() }
    }

    fun swipedLeft() {
        if (isLeftToRight) { clickNext() } else { clickPrev() }
    }

    fun imgSearchClick() {
        // Focus comes first so the keyboard opens on the search box; SHOW_IMPLICIT is only a hint
        // the system may ignore.
        binding.inputsearch.requestFocus()
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.inputsearch, InputMethodManager.SHOW_IMPLICIT)
    }

    fun clickRandomWord() {
        // get a new randomWord from the loaded dictionary and display it
        val sWord = ApplicationGlobal.randomWord.split("|")
        displayWord(sWord)
    }

    /**
     * Every shown entry passes through here; it needs at least four fields, since fields 2 and 3
     * are read without a size check.
     */
    fun displayWord(sWord: List<String>, restoreAfterAd: Boolean = false) {

        // Stored first, so the ad return in onResume and clickNextPrev both find this entry.
        ApplicationGlobal.gSWord = sWord.toMutableList()

        val engWord = sWord[0]

        /** Show an interstitial ad at random (about one in gAdClicksRatio displays)
         * for ad-supported users, except when restoring the word after an ad. **/
        if (isAdSupported && !restoreAfterAd) {
            // E.g. with gAdClicksRatio 4 the chance is 1/4 = 0.25 per display; the word is still
            // laid out below while the ad opens.
            if (Random().nextDouble() <= 1.0 / ApplicationGlobal.gAdClicksRatio) {
                pauseForAd = true
                mainActivity.showInterstitial()
            }
        }

        if (engWord.trim() != "") {
            binding.inputsearch.setText(engWord,false)
        } else {
            binding.inputsearch.setText("")
        }

        // Neither meaning nor example means not found: only the message is shown and both arrows
        // are hidden.
        if ((sWord[2].isEmpty() && sWord[3].isEmpty())) {
            // If word is not found
            val nothingFound = String.format(getString(R.string.nothingfound) + " \"" + engWord + "\"")
            binding.txtMain.text = nothingFound
            binding.txtMain.visibility = View.VISIBLE
            binding.txtMainWord.visibility = View.INVISIBLE
            binding.txtMeaning.visibility = View.INVISIBLE
            binding.txtMeaningWord.visibility = View.INVISIBLE
            binding.btnNext.visibility = View.INVISIBLE
            binding.btnPrev.visibility = View.INVISIBLE
        } else {
            binding.txtMain.text = getString(R.string.txtmain)
            binding.txtMain.visibility = View.VISIBLE
            binding.txtMainWord.text = engWord
            binding.txtMainWord.visibility = View.VISIBLE

            // A one-character field is treated as empty.
            if (sWord[2].length > 1) {
                // If there is a meaning
                binding.txtMeaning.text = getString(R.string.txtmeaning)
                binding.txtMeaning.visibility = View.VISIBLE
                binding.txtMeaningWord.text = sWord[2]
                binding.txtMeaningWord.visibility = View.VISIBLE
                binding.txtExample.text = getString(R.string.txtexample)
            } else {
                binding.txtMeaning.visibility = View.GONE
                binding.txtMeaningWord.visibility = View.GONE
            }

            if (sWord[3].length > 1) {
                // If there are example words
                if (sWord[2].length <= 1) {
                    // If List includes only a phrase / idiom
                    binding.txtMain.text = getString(R.string.txtmainphrase)
                    binding.txtExample.text = getString(R.string.txtexampleusage)
                }
                binding.txtExample.visibility = View.VISIBLE
                binding.txtExampleWord.text = sWord[3]
                binding.txtExampleWord.visibility = View.VISIBLE
            } else {
                binding.txtExample.visibility = View.GONE
                binding.txtExampleWord.visibility = View.GONE
            }
            // Both arrows are shown here, then the block below may hide one at either end of the
            // list.
            binding.btnNext.visibility = View.VISIBLE
            binding.btnPrev.visibility = View.VISIBLE
        }
        // A word with an empty meaning hides both arrows even when it has an example; a word
        // missing from wordList gets index -1 and loses only prev.
        if (sWord[0].isNotEmpty() && sWord[2].isNotEmpty()) {
            //make prev/next buttons only for valid words (words with meaning)
            val index = ApplicationGlobal.wordList.indexOf(sWord[0])
            if (index <= 0) {
                binding.btnPrev.visibility = View.INVISIBLE
            } else if (index >= ApplicationGlobal.wordSetList.size - 1) {
                binding.btnNext.visibility = View.INVISIBLE
            }
        } else {
            binding.btnNext.visibility = View.INVISIBLE
            binding.btnPrev.visibility = View.INVISIBLE
        }
    }
}
