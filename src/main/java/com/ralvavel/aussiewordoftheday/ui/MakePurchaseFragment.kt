/*
 * Shows the purchasable packages in a list and a label that describes trial or subscription
 * expiry, all in a data-bound layout. The layout and the list adapter call this fragment's public
 * per-sku methods. skuTitle, setBuyButtonText and setPackageInAppText merge
 * MakePurchaseViewModel's sku details with purchase state into display text through
 * MediatorLiveData. App-wide state sits in ApplicationGlobal flags (trial, subscribed,
 * ad-supported, selected and purchased package), which decide the label text, the colours and
 * whether the user may leave. onCreateView fills the inventory before onViewCreated builds the
 * adapter from it, and the per-sku methods need the view model that onViewCreated sets.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.URLSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvavel.aussiewordoftheday.ApplicationGlobal
import com.ralvavel.aussiewordoftheday.MakePurchaseViewModel
import com.ralvavel.aussiewordoftheday.R
import com.ralvavel.aussiewordoftheday.databinding.FragmentMakePurchaseBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The layout reaches this fragment through binding.makePurchaseFragment and the adapter through
 * its constructor, so both can call the public methods with a package sku.
 */
class MakePurchaseFragment : Fragment() {

    private lateinit var binding: FragmentMakePurchaseBinding
    /**
     * Stays null until onViewCreated; any method that uses it with !! throws if it is called
     * earlier.
     */
    private var makePurchaseViewModel: MakePurchaseViewModel? = null
    /**
     * Only set when the fragment receives navigation arguments.
     */
    var trialExpired: Boolean = false
    var TAG: String = "AWoD:MakePurchaseFragment"
    /**
     * Each item pairs a sku read from a string resource with the value 1.
     */
    private val inventoryList: MutableList<MakePurchaseAdapter.Item> = mutableListOf()
    /**
     * Every expiryTap call flips this flag. Because it starts true, the first refresh shows the
     * day count and the next shows the date.
     */
    var showExpiryAsDate = true

    /**
     * Reads the package count from the PurchaseKeys string and looks up PurchaseKey1 to
     * PurchaseKeyN by name, so "3" gives three items and "0" gives none. A non-numeric count
     * throws NumberFormatException, and a missing key name throws Resources.NotFoundException.
     */
    fun makeInventoryList() {
        val maxPackages : Int =  getString(R.string.PurchaseKeys).toInt()
        for (i in 1..maxPackages) {
            Log.d(TAG,"$i")
            inventoryList.add ( MakePurchaseAdapter.Item (
                getString(resources.getIdentifier("PurchaseKey$i", "string", requireContext().packageName))
                , 1
            ) )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = DataBindingUtil.inflate<FragmentMakePurchaseBinding>(
            inflater, R.layout.fragment_make_purchase, container, false
        )
        binding.makePurchaseFragment = this
        // Lets LiveData-backed binding expressions update only while the view's lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        // Must run here so inventoryList is filled before onViewCreated passes it to the adapter.
        makeInventoryList()


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application as ApplicationGlobal
        val viewModelFactory = MakePurchaseViewModel
            .MakePurchaseViewModelFactory(application.appContainer.aWoDRepository)

        // The view model is scoped to this fragment, so later lookups return the same instance
        // while the fragment lives.
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(MakePurchaseViewModel::class.java)
        makePurchaseViewModel = viewModel

        // Set before the adapter is created, so binding expressions that read mpvm have a value.
        binding.mpvm = makePurchaseViewModel

        binding.inappInventory.layoutManager = LinearLayoutManager(context)

        binding.inappInventory.adapter = MakePurchaseAdapter(inventoryList, makePurchaseViewModel!!, this)

        val args = arguments
        // Returning here also skips the expiry label placeholder and the back-press handler below.
        if (args == null) {
            Log.e(TAG,"did not receive args")
            return
        } else {
            trialExpired = MakePurchaseFragmentArgs.fromBundle(args).trialExpired
            // An empty selectedPackage triggers the subscription period prompt as soon as the
            // screen opens.
            if (ApplicationGlobal.selectedPackage == "")
            {
                ApplicationGlobal.displayAlert(   requireActivity(),
                    requireContext(),
                    binding.root,
                    getString(R.string.subscription_period_prompt) )
            }
        }

        // Placeholder only; onResume replaces it through setLblExpiryText.
        binding.lblExpiry.text = getString(R.string._subscription_active)
        // Registered with viewLifecycleOwner, so the callback is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val currentDestination = findNavController().currentDestination
                    // Only acts when the navigation controller's current destination is this
                    // fragment.
                    if ((currentDestination != null) && (currentDestination.id == R.id.makePurchaseFragment)) {
                        // Makes ad-supported the opposite of subscribed-or-trial; for example,
                        // neither subscribed nor on trial makes it true. btnCloseClick reads this
                        // same global flag.
                        ApplicationGlobal.gIsAdSupported = !(ApplicationGlobal.gIsSubscribed || ApplicationGlobal.gIsTrial)
                        if (ApplicationGlobal.gIsSubscribed || ApplicationGlobal.gIsTrial || ApplicationGlobal.gIsAdSupported) {
                            findNavController().popBackStack()
                        } else {
                            ApplicationGlobal.displayAlert(   requireActivity(),
                                requireContext(),
                                binding.root,
                                getString(R.string.subscription_period_prompt) )
                        }
                    }
                }
            })

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the label text, which expiryTap toggles, switches form each
        // time the screen returns.
        setLblExpiryText()
    }

    /**
     * expiryTap sets text and its own colours; the next two lines then replace those colours with
     * ones based on days since install, so this order decides the final look.
     */
    fun setLblExpiryText() {
        expiryTap()
        binding.lblExpiry.setTextColor(lblExpiryTextColor())
        binding.lblExpiry.setBackgroundColor(lblExpiryBackgroundColor())
    }

    fun makePurchase(sku: String) {
        // The activity is passed because buySku takes it along with the sku.
        makePurchaseViewModel!!.buySku(requireActivity(), sku)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun canBuySku(sku: String?): LiveData<Boolean> {
        // A null sku throws here.
        return makePurchaseViewModel!!.canBuySku(sku!!)
    }

    /**
     * Buys in-app when the package is available; otherwise opens the app_store_link resource
     * through an ACTION_VIEW intent.
     */
    fun makePurchaseOrSetSelected(sku: String) {
        if (packageAvailableInApp(sku)) {
            makePurchase(sku)
        } else {
            val linkAussieWordOfTheDayStore: String = getString(R.string.app_store_link)
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse(linkAussieWordOfTheDayStore)
            startActivity(openURL)
        }
    }




    /**
     * Both sources in skuTitle call this. Nothing is emitted until title and purchase state both
     * have values. A purchased "aussiewordoftheday" or "aussiewordofthedayannual" gets its title
     * linked to the Play subscriptions page; every other case gets plain text.
     */
    private fun combineTitleSkuAndIsPurchasedData(
        result: MediatorLiveData<CharSequence>,
        skuTitleLiveData: LiveData<String>,
        isPurchasedLiveData: LiveData<Boolean>,
            sku:String
    ) {
        val title = skuTitleLiveData.value
        val isPurchased = isPurchasedLiveData.value

        if ((title != null) && (isPurchased != null)) {
            if (isPurchased &&
                ((sku == "aussiewordoftheday")   ||
                        (sku == "aussiewordofthedayannual"))
            ) {
                //Link the title to the Play Store subscription page for this sku
                val URL =
                    PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL.format(
                        sku,
                        requireContext().packageName
                    )

                val spanableText = SpannableString(title)
                // The span covers the whole title, from 0 to its length.
                spanableText.setSpan(URLSpan(URL), 0, spanableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                result.value = spanableText

            } else {
                result.value = SpannableString(title)
            }
        }
    }


    /**
     * Each call creates a new MediatorLiveData. setLblExpiryText inside apply runs while it is
     * built, so every title binding also refreshes the expiry label and toggles its form.
     */
    fun skuTitle(sku: String): LiveData<CharSequence> {
        val title: LiveData<String> = makePurchaseViewModel!!.getSkuDetails(sku).title
        val isPurchased: LiveData<Boolean> = makePurchaseViewModel!!.isPurchased(sku)
        return MediatorLiveData<CharSequence>().apply {
            addSource(title) {
                combineTitleSkuAndIsPurchasedData(this, title, isPurchased, sku)
            }
            addSource(isPurchased) {
                combineTitleSkuAndIsPurchasedData(this, title, isPurchased, sku)
            }
            setLblExpiryText()
        }
    }




    /**
     * Waits for both price and purchase state. Precedence: unavailable gives "coming soon",
     * purchased gives "subscribed", and otherwise the price is shown and the sku is added to
     * availablePackages on each such emission.
     */
    private fun combineBuyButtonSkuAndIsPurchasedData(
        result: MediatorLiveData<CharSequence>,
        skuPriceLiveData: LiveData<String>,
        isPurchasedLiveData: LiveData<Boolean>,
        sku:String
    ) {
        val price = skuPriceLiveData.value
        val isPurchased = isPurchasedLiveData.value

        if ((price != null) && (isPurchased != null)) {

            val spanableText : SpannableString
            if (!packageAvailableInApp(sku)) {
                spanableText = SpannableString(getString(R.string._coming_soon))
            }
            else if (isPurchased) {
                spanableText = SpannableString(getString(R.string._subscribed))
            }
            else {
                ApplicationGlobal.availablePackages.add(sku)
                spanableText = SpannableString(price)
            }
            result.value = spanableText
        }
    }

    /**
     * The result depends only on packageAvailableInApp: empty text when the package is available,
     * the check-for-update message when it is not.
     */
    private fun setPackageAvailableInAppFromSku(
        result: MediatorLiveData<CharSequence>,
        skuPriceLiveData: LiveData<String>,
        isPurchasedLiveData: LiveData<Boolean>,
        sku:String
    ) {

        val spanableText : SpannableString
        spanableText = if (packageAvailableInApp(sku)) {
            SpannableString("")
        } else {
            SpannableString(getString(R.string._check_for_update))
        }

        result.value = spanableText
    }


    /**
     * Takes the text after the last "." and drops its final "_" segment; for example,
     * "x.y.en_AU_1" gives "en_AU". A sku without "_" in that last part gives an empty string.
     */
    fun setLanguageForProduct(sku: String) {
        var language = sku.split(".").last()
        language = language.split("_").subList(0,language.split("_").size-1).joinToString("_")

        // Saved under "selectedLanguage_<sku>" with an asynchronous apply. It is skipped when
        // there is no context, but the global below is still set.
        with (context?.getSharedPreferences(getString(R.string.app_id),Context.MODE_PRIVATE)?.edit()) {
            this?.putString("selectedLanguage_$sku",language)
            this?.apply()
        }

        ApplicationGlobal.selectedLanguage = language
    }

    fun setBuyButtonText(sku: String): LiveData<CharSequence> {
        val price: LiveData<String> = makePurchaseViewModel!!.getSkuDetails(sku).price
        val isPurchased: LiveData<Boolean> = makePurchaseViewModel!!.isPurchased(sku)
        return MediatorLiveData<CharSequence>().apply {
            addSource(price) {
                combineBuyButtonSkuAndIsPurchasedData(this, price, isPurchased, sku)
            }
            addSource(isPurchased) {
                combineBuyButtonSkuAndIsPurchasedData(this, price, isPurchased, sku)
            }
        }
    }

    /**
     * Checks are ordered, so a sku that is both selected and purchased gets Black. The colour
     * resource goes through ApplicationGlobal.setColour.
     */
    fun setBuyButtonTextColor(sku: String): Int {

        val colour =
            if (!packageAvailableInApp(sku))
                R.color.notInApp
            else if (sku == ApplicationGlobal.selectedPackage)
                R.color.Black
            else if (sku == ApplicationGlobal.purchasedPackage)
                R.color.colorPrimaryDark
            else
                R.color.White

        return ApplicationGlobal.setColour(requireContext(), colour)
    }

    /**
     * Red marks a package that is not available in the app.
     */
    fun setPackageInAppTextColor(sku: String): Int {

        val colour =
            if (!packageAvailableInApp(sku))
                R.color.Red
            else
                R.color.colorPrimaryDark

        return ApplicationGlobal.setColour(requireContext(), colour)
    }

    /**
     * Only price is a source, so the text is set once price emits and does not react to purchase
     * changes.
     */
    fun setPackageInAppText(sku: String): LiveData<CharSequence> {
        val price: LiveData<String> = makePurchaseViewModel!!.getSkuDetails(sku).price
        val isPurchased: LiveData<Boolean> = makePurchaseViewModel!!.isPurchased(sku)
        return MediatorLiveData<CharSequence>().apply {
            addSource(price) {
                setPackageAvailableInAppFromSku(this, price, isPurchased, sku)
            }
        }
    }


    fun selectPackage(sku: String)
    {
        Log.d(TAG,"fun selectPackage")
    }

    fun infoTap()
    {

    }



    /**
     * Leaving is blocked with an alert unless trial, subscribed or ad-supported is set; the back
     * handler recomputes ad-supported.
     */
    fun btnCloseClick() {

        if (!ApplicationGlobal.gIsTrial && !ApplicationGlobal.gIsSubscribed && !ApplicationGlobal.gIsAdSupported) {
            ApplicationGlobal.displayAlert(   requireActivity(),
                requireContext(),
                binding.root,
                getString(R.string._no_subscription_selected) )
        } else {
            Navigation.findNavController(binding.root).popBackStack()
        }
    }


    /**
     * Expiry is subsExpiryDate when it is non-zero, or else the install time plus trialperiod
     * days; for example, "7" adds 7 × 86,400,000 ms.
     */
    fun expiryTap() {

        showExpiryAsDate = !showExpiryAsDate

        val expTime : Long = if (ApplicationGlobal.subsExpiryDate!=0L) {
             ApplicationGlobal.subsExpiryDate }
        else {
            ApplicationGlobal.installDate + (getString(R.string.trialperiod).toInt() * DateUtils.DAY_IN_MILLIS) }
        val df = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val dateString: String = df.format(expTime)
        // Days remaining, rounded to the nearest half day
        val expNumDays: Double = ((expTime - Calendar.getInstance().timeInMillis) / 86400 / 1000.0 * 2).roundToInt() / 2.0

        // Default colours are white on accent. Without a subscription, fewer days left than the
        // trial length (for example 6.5 < 7) switches to red on white.
        binding.lblExpiry.setTextColor(ApplicationGlobal.setColour(requireContext(),R.color.White))
        binding.lblExpiry.setBackgroundColor(ApplicationGlobal.setColour(requireContext(),R.color.colorAccent))

        if (!ApplicationGlobal.gIsSubscribed)
        {
            if (expNumDays < getString(R.string.trialperiod).toInt())
            {
                binding.lblExpiry.setTextColor(ApplicationGlobal.setColour(requireContext(),R.color.Red))
                binding.lblExpiry.setBackgroundColor(ApplicationGlobal.setColour(requireContext(),R.color.White))
            }
        }

        // Date form and day-count form differ for trial and subscribed users; without either, both
        // forms show the date.
        if (showExpiryAsDate) {
            if (ApplicationGlobal.gIsTrial) {
                binding.lblExpiry.text = String.format(getString(R.string.trial_message),dateString)
            }
            else if (ApplicationGlobal.gIsSubscribed) {
                binding.lblExpiry.text = getString(R.string._subscription_active)+" "+dateString
            }
            else {
                binding.lblExpiry.text = getString(R.string._no_subscription_selected)+" "+dateString
            }
        } else {
            if (ApplicationGlobal.gIsTrial) {
                binding.lblExpiry.text = String.format(getString(R.string.trial_in_message),expNumDays.toString())
            }
            else if (ApplicationGlobal.gIsSubscribed) {
                binding.lblExpiry.text = getString(R.string._subscription_active)+" "+expNumDays
            }
            else {
                binding.lblExpiry.text = getString(R.string._no_subscription_selected)+" "+dateString
            }
        }

    }

    /**
     * The popup fills the screen and is focusable. Its texts are filled after it is shown, with
     * the trialperiod string inserted into both messages.
     */
    fun showPopupWindow(view: View) {
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_layout, null)

        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true

        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        popupView.findViewById<TextView>(R.id.trialInfo).text = String.format(getString(R.string._trialInfo),getString(R.string.trialperiod))
        popupView.findViewById<TextView>(R.id.infoText).text = String.format(getString(R.string._subsInfo),getString(R.string.trialperiod))

        popupView.findViewById<Button>(R.id.messageButton).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Whole days since install, truncated by Long division and made non-negative; for example, 2.9
     * days gives 2.
     */
    fun expNumDays(): Long {
        return abs(( ApplicationGlobal.installDate - Calendar.getInstance().timeInMillis) / DateUtils.DAY_IN_MILLIS )
    }

    /**
     * Uses days elapsed since install, unlike expiryTap's days remaining. Only a trial with fewer
     * elapsed days than trialperiod gets the day-count message.
     */
    fun lblExpiryText(): String{

        if (ApplicationGlobal.gIsTrial) {
            val expNumDays: Long = expNumDays()

            if (expNumDays < getString(R.string.trialperiod).toInt())
                return String.format(
                    getString(R.string.trial_in_message),
                            expNumDays().toInt().toString()
                )
        }
        return if (ApplicationGlobal.gIsSubscribed) getString(R.string._subscription_active) else getString(
            R.string._no_subscription_selected
        )

    }


    /**
     * Red on white during the first trialperiod days after install, then white on accent;
     * setLblExpiryText applies these over expiryTap's colours.
     */
    fun lblExpiryTextColor(): Int {
        val expNumDays: Long = expNumDays()

        return (if (expNumDays < getString(R.string.trialperiod).toInt()) {
            ApplicationGlobal.setColour(requireContext(),R.color.Red) } else ApplicationGlobal.setColour(requireContext(),R.color.White) )
    }

    fun lblExpiryBackgroundColor(): Int {
        val expNumDays: Long = expNumDays()

        return if (expNumDays < getString(R.string.trialperiod).toInt()) {
            ApplicationGlobal.setColour(requireContext(),R.color.White) } else ApplicationGlobal.setColour(requireContext(),R.color.colorAccent)
    }


    /**
     * The "coming soon" and check-for-update texts, the notInApp and Red colours, and the store
     * link all depend on this result.
     */
    private fun packageAvailableInApp(sku: String): Boolean {
        // Every package is currently treated as available in the app
        return true
    }

    companion object {
        /**
         * Both %s placeholders are filled in combineTitleSkuAndIsPurchasedData, sku first and app
         * package second.
         */
        private const val PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
    }

}
