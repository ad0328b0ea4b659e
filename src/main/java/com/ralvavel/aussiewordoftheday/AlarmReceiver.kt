/*
 * Turns an alarm broadcast into a notification showing a random word and its meaning. onReceive
 * reloads the word sets and words into ApplicationGlobal, takes ApplicationGlobal.randomWord,
 * splits it on "|" and formats it with setContentText. Tapping the notification opens MainActivity
 * with the split word in the "sWord" extra, on top of a back stack built from its declared
 * parents. Nothing is posted when either list is empty.
 */
package com.ralvavel.aussiewordoftheday

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ralvavel.aussiewordoftheday.ui.MainActivity
import java.util.ArrayList
import java.util.Locale

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val channelName = context.getString(R.string.app_name)
        val tupWordSets = ApplicationGlobal.getWordSetList(context)
        ApplicationGlobal.wordSetList = tupWordSets.first
        ApplicationGlobal.wordList = tupWordSets.second
        // Only notify when both the word sets and the words are loaded.
        if (ApplicationGlobal.wordSetList.size != 0 && ApplicationGlobal.wordList.size != 0) {
            // The random word is a pipe-separated record; element 0 is read as the word and
            // element 1 as its meaning.
            val sWord = ApplicationGlobal.randomWord.split("|") as ArrayList<String>
            val contentText = setContentText(sWord)
            Log.d(TAG, "onReceive: AlarmReceiver")

            val sigInt = Intent(context, MainActivity::class.java)
            sigInt.putExtra("sWord", sWord)
            // SINGLE_TOP together with CLEAR_TOP makes an existing MainActivity receive the intent
            // instead of stacking a new copy.
            sigInt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(MainActivity::class.java)
            stackBuilder.addNextIntent(sigInt)

            // API level 31 requires an explicit mutability flag.
            var resultPendingIntent: PendingIntent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so a
                // tap delivers this alarm's word rather than stale extras.
                resultPendingIntent =
                    stackBuilder.getPendingIntent(
                        AlarmIntentService.JOB_ID,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
            } else {
                resultPendingIntent =
                    stackBuilder.getPendingIntent(
                        AlarmIntentService.JOB_ID,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
            }

            val channelDesc = context.getString(R.string.ticker_message)

            // The "default" channel id is kept only below Android 8.0, where channels are ignored;
            // on 8.0 and later setChannelId replaces it before the notification is built.
            val notificationBuilder =
                NotificationCompat.Builder(context, "default" )
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(channelDesc)
                    .setPriority(NotificationCompat.PRIORITY_MAX)

            notificationBuilder.setContentTitle(channelName)
                .setContentText(contentText)
                .setContentIntent(resultPendingIntent)
                .build()

            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the Notification Channel.
                // define channel_id
                val my_channel_id = context.getString(R.string.app_name)

                val importance: Int = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(my_channel_id, channelName, importance)

                // Configure the notification channel.
                mChannel.enableLights(true)
                mChannel.lightColor = Color.BLUE
                mChannel.setShowBadge( true )
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)

                // Uses the same app-name channel id as AlarmIntentService, so both kinds of
                // notification share one channel.
                notificationBuilder.setChannelId(my_channel_id)
                mNotificationManager.createNotificationChannel(mChannel)
            }

            // Id 0 differs from the JOB_ID that AlarmIntentService posts under, so the two
            // notifications never replace each other, while each alarm replaces this receiver's
            // previous notification.
            mNotificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Needs at least two elements. Capitalizes both parts in the selected language's locale, then
     * marks or cuts the meaning. "g'day" with "hi" gives "G'day: Hi..." because the word is
     * longer. A 25-character word with a 40-character meaning keeps 25 meaning characters plus
     * "...". A 10-character word with a 45-character meaning keeps 30 plus "...". "arvo" with
     * "afternoon" gives "Arvo: Afternoon".
     */
    fun setContentText(sWord: List<String>): String {
        // "<word>: <meaning>", each part starting with a capital letter.
        val contentStr: String
        var sEng: String
        var sTrans: String
        val wordSetLang = ApplicationGlobal.selectedLanguage
        sEng = sWord[0]
        if (sEng.isNotEmpty()) {
            val c = sEng[0]
            var c1 = c.toString()
            // Only a lowercase first letter is changed, so a leading digit or capital stays as it
            // is.
            if (c.isLowerCase()) { c1 = c.titlecase(Locale(wordSetLang)) }
            sEng = c1 + sEng.substring(1)
        }
        sTrans = sWord[1]
        if (sTrans.isNotEmpty()) {
            val c = sTrans[0]
            var c1 = c.toString()
            if (c.isLowerCase()) { c1 = c.titlecase(Locale(wordSetLang)) }
            sTrans = c1 + sTrans.substring(1)
        }
        // The branches are tried in order, so when the word is longer than its meaning, the
        // meaning only gets "..." appended and is never cut.
        if ( sEng.length > sTrans.length ) {
            sTrans += "..."
        } else if ( sEng.length > 20 && sTrans.length >= sEng.length ) {
            sTrans = sTrans.substring(0, sEng.length) + "..."
        } else if ( sTrans.length > 30 ) {
            sTrans = sTrans.substring(0, 30) + "..."
        }
        contentStr = sEng + ": " + sTrans
        return contentStr
    }

    companion object {
        var TAG = "AWoD AlarmReceiver"
    }
}
