/*
 * Posts a notification from queued background work. Callers pass an Intent to enqueueWork.
 * JobIntentService later runs onHandleWork, which hands the Intent to onHandleIntent. That method
 * reads an optional title and text from the extras, then builds and posts the notification,
 * creating a high-importance channel first on Android 8.0 and later.
 */
package com.ralvavel.aussiewordoftheday

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

class AlarmIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        onHandleIntent(intent)
    }

    companion object {
        /**
         * Serves as both the job id for enqueueWork and the notification id, so each new
         * notification replaces the one this service posted before; AlarmReceiver also uses it as
         * its PendingIntent request code.
         */
        const val JOB_ID = 1103
        fun enqueueWork(context: Context?, alarmIntent: Intent) {
            // Throws NullPointerException when context is null.
            JobIntentService.enqueueWork(context!!, AlarmIntentService::class.java, JOB_ID, alarmIntent)
        }
    }

    fun onHandleIntent(intent: Intent) {
        var notificationTitle = applicationContext.getString(R.string.app_name)
        var notificationText = ""
        var channelName = ""
        var channelDesc = ""
        val extras = intent.extras
        if (extras != null)
        {
            // The text is read only when the contentTitle key is present; without that key the
            // title stays the app name and the text stays empty.
            if (extras.containsKey("contentTitle")) {
                notificationTitle = extras.getString("contentTitle").toString()
                notificationText = extras.getString("contentText").toString()
            }
        }

        channelName = getString(R.string.app_name)
        channelDesc = getString(R.string.ticker_message)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // define channel_id
            val my_channel_id = channelName

            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(my_channel_id, notificationTitle, importance)

            // Configure the notification channel.
            mChannel.enableLights(true)
            mChannel.lightColor = Color.BLUE
            mChannel.setShowBadge( true )
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)

            // Build and issue the notification
            val mNotificationManager =
                getSystemService(
                    NOTIFICATION_SERVICE
                ) as NotificationManager

            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every job.
            mNotificationManager.createNotificationChannel(mChannel)
            val notificationBuilder =
                Notification.Builder(applicationContext, my_channel_id)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setTicker(
                        channelDesc
                    )
            val notification = notificationBuilder.build()
            mNotificationManager.notify(JOB_ID, notification)
        } else {
            // Below Android 8.0 channels do not exist, so the channel id given to
            // NotificationCompat.Builder is ignored.
            val notificationBuilder =
                NotificationCompat.Builder(
                    applicationContext, channelName
                )
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setTicker(
                        channelDesc
                    )

            // Build and issue the notification
            val mNotificationManager =
                getSystemService(
                    NOTIFICATION_SERVICE
                ) as NotificationManager
            val notification = notificationBuilder.build()
            mNotificationManager.notify(JOB_ID, notification)            }
    }
}
