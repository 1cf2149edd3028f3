package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import net.dordevio.gratitudejournal.R
import net.dordevio.gratitudejournal.ReminderReceiver
import java.util.Calendar

/** The stored reminder settings. */
data class ReminderSettings(val enabled: Boolean, val hour: Int, val minute: Int)

private fun preferences(context: Context) =
    context.getSharedPreferences("gratitude_journal_reminder", Context.MODE_PRIVATE)

/** Reads the settings back; nothing stored gives disabled at 20:00. */
fun loadReminderSettings(context: Context): ReminderSettings {
    val preferences = preferences(context)
    return ReminderSettings(preferences.getBoolean("enabled", false), preferences.getInt("hour", 20), preferences.getInt("minute", 0))
}

/** Stores the settings, then arms the next alarm when enabled or cancels it when disabled. */
fun updateReminder(context: Context, enabled: Boolean, hour: Int, minute: Int) {
    preferences(context).edit()
        .putBoolean("enabled", enabled)
        .putInt("hour", hour)
        .putInt("minute", minute)
        .apply()
    if (enabled) {
        ensureReminderChannel(context)
        scheduleReminder(context, hour, minute)
    } else {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(reminderIntent(context))
    }
}

/**
 * Arms one alarm for the next hour:minute in local time, today if it is still ahead, else
 * tomorrow. The one PendingIntent replaces any earlier alarm. Inexact, so it needs no permission.
 */
fun scheduleReminder(context: Context, hour: Int, minute: Int) {
    val next = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
    }
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        .setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, reminderIntent(context))
}

/** Creates the channel that ReminderReceiver posts to. */
fun ensureReminderChannel(context: Context) {
    val channel = NotificationChannelCompat.Builder(
        "gratitude_journal_daily_reminder",
        NotificationManagerCompat.IMPORTANCE_DEFAULT,
    ).setName(context.getString(R.string.reminder_channel_name)).build()
    NotificationManagerCompat.from(context).createNotificationChannel(channel)
}

private fun reminderIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
    context,
    0,
    Intent(context, ReminderReceiver::class.java),
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
)
