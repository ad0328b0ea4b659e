/*
 * Reuses one settings layout for four modes chosen by the settingsMode navigation argument: test
 * type, a sync switch, language choice and a daily notification time. onViewCreated first hides
 * every optional control, then shows and fills only those the mode needs, reading current values
 * from the shared preferences named by R.string.app_id. btnSaveClick later reads the same controls
 * back, writes them under the same preference keys, shows a message through
 * ApplicationGlobal.displayAlert and pops the back stack. btnSaveClick depends on settingsMode and
 * allowedLangs having been set by onViewCreated for the same view.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.ralvavel.aussiewordoftheday.ApplicationGlobal
import com.ralvavel.aussiewordoftheday.R
import com.ralvavel.aussiewordoftheday.databinding.FragmentSettingsBinding
import java.util.Calendar
import java.util.Locale

class SettingsFragment : Fragment() {

    private val TAG = "SettingsFragment"

    //shared prefs constants
    val testTypeKey = "TestType"
    val testLandKey = "TestLand"
    val numQuesKey = "NumQues"
    var testLand = 0
    /**
     * Filled in onViewCreated in a fixed order; position in this list is both the test type minus
     * one and the language index.
     */
    var rButtons = mutableListOf<RadioButton>()
    /**
     * Stays null if no arguments arrived; btnSaveClick then matches no branch and only shows an
     * empty alert and navigates back.
     */
    var settingsMode: String? = null
    /**
     * Appended in setLanguage mode so that each entry's index equals the tag on the radio button
     * that shows it.
     */
    var allowedLangs = mutableListOf<String>()

    /**
     * Read once when the fragment is constructed and used to give each package its own language
     * preference key.
     */
    val selectedPackage = ApplicationGlobal.selectedPackage
    /**
     * Local copy used to preselect a language button and as the locale for title-casing;
     * btnSaveClick updates ApplicationGlobal, not this field.
     */
    var selectedLanguage = ApplicationGlobal.selectedLanguage

    var testType: Int = 3

    // Inflate the layout using data binding
    private lateinit var binding: FragmentSettingsBinding

    // Inflate the layout for this fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.v(TAG, "onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsBinding.inflate(inflater,container,false)
        // Exposes this fragment as a layout variable, and the view lifecycle owner lets bound
        // observable data follow the view rather than the fragment.
        binding.settingsFragment = this
        binding.lifecycleOwner = viewLifecycleOwner


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.v(TAG, "onViewCreated")

        var ctx = requireContext()

        val ftrArgs = this.arguments ?: run {  // rest of this method is skipped if arguments are null
            Log.e(TAG,"did not receive args")
            return
        }

        // Parses the bundle into typed navigation arguments; settingsMode decides every branch
        // below and in btnSaveClick.
        val args = SettingsFragmentArgs.fromBundle(ftrArgs)
        settingsMode = args.settingsMode

        with(binding)
        {
            // Order here fixes the index mapping used by the test type and language branches.
            rButtons = mutableListOf(rbans1,rbans2,rbans3,rbans4)
            rButtons.forEach { it.visibility = View.GONE }

            settingsSwitch.visibility = View.GONE
            settingsText.visibility = View.GONE
            settingsLabel.text = getString(R.string.settings_lbl)
        }

        for (i in 1 until rButtons.size) {      // remove options for rbans (leave last one for reuse)
            rButtons[(i-1)].visibility = View.GONE
        }

        binding.btnsave.text = getString(R.string.btn_close)
        binding.btnsave.setTextColor(ApplicationGlobal.setColour(ctx,R.color.Black))

        val sharedPreferences = ctx.getSharedPreferences(getString(R.string.app_id), Context.MODE_PRIVATE)
        // Yields 0 when no test type was ever saved.
        var currTestType = sharedPreferences?.getInt(testTypeKey,0)
        binding.lblcomment.visibility = View.GONE

        when (settingsMode) {
            "settings" -> {
                // Maps "never saved" to type 3, so rButtons[2] is checked; a saved 1 checks
                // rButtons[0]. Stored values must lie in 1..4 or the index is out of range.
                if (currTestType == 0)  {currTestType = 3 }
                rButtons[(currTestType!! - 1)].isChecked = true
            }

            "setiCloud" -> {
                binding.settingsText.visibility = View.VISIBLE

                for (i in 0 until rButtons.size) {
                    rButtons[i].visibility = View.GONE
                }
                binding.settingsLabel.text = getString(R.string.iCloud_settings)
                binding.settingsLabel.visibility = View.VISIBLE
                binding.settingsLabel.setTextColor(ApplicationGlobal.setColour(ctx, R.color.White))
                binding.constraintLayout.setBackgroundColor(ApplicationGlobal.setColour(ctx,R.color.colorAccent))

                // Defaults to off when the switch was never saved.
                var iCloudCheckBox: Boolean = sharedPreferences!!.getBoolean("iCloudSetting",false)
                binding.settingsSwitch.visibility = View.VISIBLE
                binding.settingsSwitch.isChecked = iCloudCheckBox
                binding.settingsText.text = getString(R.string.sync_subs_icloud)


                // ensure rb's are not shown (if they came thru from previous use / settings

                for (i in 0 until rButtons.size) {      // remove options for rbans
                    rButtons[i].visibility = View.GONE
                }



                binding.btnsave.text = getString(R.string.btn_savesettings)
                binding.btnsave.setTextColor(ApplicationGlobal.setColour(ctx,R.color.Black))
            }

            "setLanguage" -> {
                // One button per language key, named by the string of its code and tagged with
                // its index into allowedLangs, which btnSaveClick reads back.
                for (i in 1..getString(R.string.langkeys).toInt()) {
                    // R.string.langkeys must parse to an integer no larger than four, the number
                    // of buttons; each langKey resource must exist, because getIdentifier returns
                    // 0 for a missing name and getString then throws.
                    val lang = getString(resources.getIdentifier("langKey$i", "string", ctx.packageName))
                    allowedLangs.add(lang)
                    // The language code itself names a second string resource holding the display
                    // name; if langKey2 holds code X, button 1 shows the string named X and gets
                    // tag 1.
                    rButtons[i - 1].text = getString(resources.getIdentifier(lang, "string", ctx.packageName))
                    rButtons[i - 1].tag = i - 1
                    rButtons[i - 1].visibility = View.VISIBLE
                    // Only the button whose code equals the current language starts checked.
                    rButtons[i - 1].isChecked = (lang == selectedLanguage)
                }
                binding.btnsave.text = getString(R.string.btn_savesettings)
            }

            "notifyTime" -> {
                binding.settingsLabel.text = getString(R.string.select_notifyTime)
                binding.settingsLabel.setTextColor(ApplicationGlobal.setColour(ctx,R.color.White))// reset
                binding.testtypeLabel.text = getString(R.string.select_notifyTime_desc)
                binding.testtypeLabel.setTextColor(ApplicationGlobal.setColour(ctx,R.color.White))

                binding.settingsLabel.visibility = View.VISIBLE
                binding.constraintLayout.setBackgroundColor(ApplicationGlobal.setColour(ctx,R.color.colorAccent))
                binding.btnsave.setBackgroundColor(ApplicationGlobal.setColour(ctx,R.color.White))
                binding.timePicker.setIs24HourView(true)
                binding.timePicker.visibility = View.VISIBLE
                val notifyCal = Calendar.getInstance()

                // A stored 0 means no time was saved yet, so the picker defaults to 08:00:00
                // today; otherwise only the hour and minute of the stored instant are shown.
                var savedTime = sharedPreferences?.getLong("notifyTime",0)?:0L
                when(savedTime) {
                    0L -> {
                        notifyCal.set(Calendar.HOUR_OF_DAY,8)
                        notifyCal.set(Calendar.MINUTE,0)
                        notifyCal.set(Calendar.SECOND,0)                    // no secs...
                    }
                    else -> notifyCal.timeInMillis = savedTime
                }
                setTimePicker(notifyCal)
                if (!ApplicationGlobal.gIsSubscribed)
                {       // diallow changes to the time
                    // For non-subscribers the picker is disabled and, as a second guard, every
                    // change snaps it back to notifyCal.
                    binding.timePicker.setEnabled(false)
                    binding.timePicker.setOnTimeChangedListener { view, hourOfDay, minute ->
                        setTimePicker(notifyCal)        // override welcome changes
                    }
                    binding.lblcomment.text = getString(R.string._notifyTime_only_for_subs)
                    binding.lblcomment.setTextColor(ApplicationGlobal.setColour(ctx,R.color.Red))
                    binding.lblcomment.setBackgroundColor(ApplicationGlobal.setColour(ctx,R.color.White))

                    // The cast requires lblcomment to sit directly inside a ConstraintLayout.
                    val params = binding.lblcomment.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = 0
                    binding.lblcomment.alpha = 0.8F
                    binding.lblcomment.visibility = View.VISIBLE
                    // Non-subscribers get a Close label because btnSaveClick will not store their
                    // time.
                    binding.btnsave.text = getString(R.string.btn_close)
                }
                else {
                    binding.btnsave.text = getString(R.string.btn_savesettings) // save the values if Sub
                }
                binding.btnsave.setTextColor(ApplicationGlobal.setColour(ctx,R.color.Black))
            }

        }

    }

    /**
     * Copies only the hour and minute into the picker; the hour and minute properties exist from
     * API 23, older devices use currentHour and currentMinute.
     */
    fun setTimePicker(cal: Calendar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.timePicker.hour = cal.get(Calendar.HOUR_OF_DAY)
            binding.timePicker.minute = cal.get(Calendar.MINUTE)
        }
        else {
            binding.timePicker.currentHour = cal.get(Calendar.HOUR_OF_DAY)
            binding.timePicker.currentMinute = cal.get(Calendar.MINUTE)
        }
    }

    /**
     * Commits the value for the current mode, builds msg, then always shows the alert and returns
     * to the previous screen; modes without a branch leave msg empty.
     */
    fun btnSaveClick() {
        val ctx = requireContext()
        val sharedPreferences = ctx.getSharedPreferences(getString(R.string.app_id), Context.MODE_PRIVATE)
        var msg = ""       // prompt message for display before nav

        when (settingsMode) {
            "setiCloud" -> {
                var iCloudswitchValue: Boolean = binding.settingsSwitch.isChecked
                sharedPreferences?.edit()?.putBoolean("iCloudSetting", iCloudswitchValue)?.apply()

            }

            "setLanguage" -> {      // add selected language back...

                // Finds the checked button through the activity's views; a button must be checked,
                // since with none checkedRadioButtonId is -1 and the lookup yields null.
                val radioButton = requireActivity().findViewById<RadioButton>(binding.rbans.checkedRadioButtonId)
                val selectedTag = radioButton.tag
                // Tag set in onViewCreated is the allowedLangs index, converted back to an Int via
                // its string form.
                var langIndex = selectedTag.toString().toInt()
                val selectedLang = allowedLangs[langIndex]

                sharedPreferences?.edit()?.putString("selectedLanguage_${selectedPackage}",selectedLang)?.apply()
                ApplicationGlobal.selectedLanguage = selectedLang
                val activityToRecreate = requireActivity()
                // Recreating the activity reloads resources in the new language; this method still
                // runs to the end afterwards.
                activityToRecreate.recreate()       // force language update for all instances of the views...

                val ctx = requireContext()
                // Same lookup used to label the button, so msg names the language shown on screen.
                var resourceID = resources.getIdentifier(selectedLang,"string",ctx.getPackageName())
                var selectedName = getString(resourceID)

                msg = "$selectedName ${getString(R.string._selected).lowercase(Locale.ROOT)}"
            }

            "notifyTime" -> {
                var notifyCal = Calendar.getInstance()
                var nowCal = Calendar.getInstance()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    notifyCal.set(Calendar.HOUR_OF_DAY,binding.timePicker.hour)
                    notifyCal.set(Calendar.MINUTE,binding.timePicker.minute)
                }
                else {
                    notifyCal.set(Calendar.HOUR_OF_DAY,binding.timePicker.currentHour)
                    notifyCal.set(Calendar.MINUTE,binding.timePicker.currentMinute)
                }
                // Milliseconds keep the current value, so choosing the current minute gives a time
                // just before now and schedules tomorrow.
                notifyCal.set(Calendar.SECOND,0)
                // Moves past times to the next day: at 21:30, choosing 08:00 stores tomorrow
                // 08:00, while 22:00 stays today.
                if (notifyCal.before(nowCal)) {
                    notifyCal.add(Calendar.DAY_OF_MONTH, 1)
                }

                var notifytime = notifyCal.timeInMillis
                // Only subscribers persist the time and reschedule; others just see the
                // subscribers-only message.
                if (ApplicationGlobal.gIsSubscribed) {
                    sharedPreferences?.edit()?.putLong("notifyTime",notifytime)?.apply()
                    // Runs after the new time is written, so notifications are rebuilt from the
                    // saved value.
                    ApplicationGlobal.setupNotifications()
                    // Lowercases the whole label and capitalises its first character in the
                    // selected language's locale, so a label "DAILY Alert" becomes "Daily alert".
                    var notifytimeMsg = getString(R.string.notify_time).lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale(selectedLanguage)) else it.toString() }
                    msg = "$notifytimeMsg ${getString(R.string._updated).lowercase(Locale.ROOT)}"
                }
                else {
                    msg = getString(R.string._notifyTime_only_for_subs)
                }
            }
        }

       // Shown before popping so the message is displayed over the previous screen.
       ApplicationGlobal.displayAlert(requireActivity(), requireContext(), binding.root, msg)
        Navigation.findNavController(binding.root)
            .popBackStack()   // go back to previous fragment


    }

    fun rbansClick() {
    }

}
