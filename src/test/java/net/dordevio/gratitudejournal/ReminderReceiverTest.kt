/*
 * Tests how ReminderReceiver reacts to its own alarm and to system broadcasts, with state set up
 * through updateReminder. With permission, the alarm posts the reminder title and body on the
 * reminder channel, opens MainActivity on tap and arms the next 08:15. Without permission, only
 * the alarm is armed. When disabled nothing happens, and a time zone change re-arms from the
 * stored settings without posting.
 */
package net.dordevio.gratitudejournal

import android.Manifest
import android.app.*
import android.content.*
import android.os.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import reminder.updateReminder

@RunWith(RobolectricTestRunner::class)
class ReminderReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = app.getSystemService(AlarmManager::class.java)!!
    private val notifications = app.getSystemService(NotificationManager::class.java)!!

    /** Takes the armed alarm off and fires it, so that only what its receiver arms is left. */
    private fun fireAlarm() = broadcast(shadowOf(shadowOf(alarms).nextScheduledAlarm!!.operation).savedIntent)

    @Test
    fun alarmPostsTheReminderAndArmsTheNextOne() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        updateReminder(app, true, 8, 15)
        fireAlarm()

        val notification = shadowOf(notifications).getNotification(20261009)
        assertEquals(app.getString(R.string.reminder_notification_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(app.getString(R.string.reminder_notification_body), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notifications.getNotificationChannel("gratitude_journal_daily_reminder"))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // fireAlarm removed the fired alarm, so this 08:15 alarm is a new one armed by the
        // receiver.
        assertEquals("08:15", armedTime(app))
    }

    @Test
    fun withoutPermissionNothingIsPostedButTheAlarmIsArmed() {
        // No permission is granted here, so posting is expected to be skipped.
        updateReminder(app, true, 8, 15)
        fireAlarm()
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertEquals("08:15", armedTime(app))
    }

    @Test
    fun disabledDoesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        updateReminder(app, false, 8, 15)
        // Both the reminder intent and a boot broadcast are sent while the reminder is disabled.
        broadcast(Intent(app, ReminderReceiver::class.java))
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertNull(armedTime(app))
    }

    @Test
    fun rescheduleReArmsFromStoredSettingsAndPostsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        updateReminder(app, true, 6, 5)
        // Removing the alarm first shows that the one checked below was armed by the time zone
        // broadcast.
        shadowOf(alarms).nextScheduledAlarm!! // takes the armed alarm off
        broadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        assertEquals("06:05", armedTime(app))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
