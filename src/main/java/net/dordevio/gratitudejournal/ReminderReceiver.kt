/*
 * Handles the reminder broadcast: it posts the daily reminder notification, then arms the next
 * one. A disabled setting stops the chain entirely, with no notification and no rescheduling.
 * Missing notification permission skips only the notification, so the schedule continues and
 * posting resumes once permission is granted. Tapping the notification opens MainActivity.
 */
package net.dordevio.gratitudejournal

import reminder.ensureReminderChannel
import reminder.loadReminderSettings
import reminder.scheduleReminder
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val settings = loadReminderSettings(context)
        if (!settings.enabled) return

        ensureReminderChannel(context)

        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val openIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP
                // reuses an existing MainActivity instead of stacking another.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val openPendingIntent = PendingIntent.getActivity(
                context,
                20261009,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            val notification = NotificationCompat.Builder(context, "gratitude_journal_daily_reminder")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(context.getString(R.string.reminder_notification_body))
                .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.reminder_notification_body)))
                .setContentIntent(openPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .build()

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A fixed id means each day's notification replaces the previous one instead of piling
            // up.
            manager.notify(20261009, notification)
        }

        // Runs whether or not the notification was posted, using the stored hour and minute
        // without clamping them.
        scheduleReminder(context, settings.hour, settings.minute)
    }
}
