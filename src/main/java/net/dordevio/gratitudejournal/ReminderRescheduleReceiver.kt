/*
 * Re-arms the reminder from stored settings without notifying, whatever broadcast arrives, doing
 * nothing when reminders are disabled.
 */
package net.dordevio.gratitudejournal

import reminder.ensureReminderChannel
import reminder.loadReminderSettings
import reminder.scheduleReminder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReminderRescheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val settings = loadReminderSettings(context)
        if (!settings.enabled) return
        ensureReminderChannel(context)
        scheduleReminder(context, settings.hour, settings.minute)
    }
}
