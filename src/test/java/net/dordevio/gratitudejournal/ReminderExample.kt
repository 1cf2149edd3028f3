/*
 * Walks the reminder flow end to end as React Native would call it, printing each promise call and
 * the next alarm instead of asserting. It grants notification permission and resumes an activity
 * so the time picker has a screen. It then configures and reads the settings, answers the picker
 * with Set, fires the armed alarm and sends a boot broadcast. It reuses broadcast from
 * ReminderModuleTest.
 */
package net.dordevio.gratitudejournal

import android.Manifest
import android.app.*
import android.content.*
import android.os.*
import com.facebook.react.bridge.*
import java.util.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The start: plays React Native's part and prints what comes back; asserts nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class ReminderExample {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * The mock's default answer prints every call made on the promise, such as resolve with its
     * value, and returns null, so each settle shows in the output.
     */
    private fun printing(call: String): Promise = mock(Promise::class.java) {
        println("$call: ${it.method.name} ${it.arguments.toList()}")
        null
    }

    private fun printNextAlarm() = println("next alarm armed for ${alarms.peekNextScheduledAlarm()?.let { Date(it.triggerAtTime) }}")

    @Test
    fun run() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = BridgeReactContext(app).apply { onHostResume(activity) }
        val module = ReminderPackage().createNativeModules(context).single() as ReminderModule

        module.configure(true, 7.9, 30.0, printing("configure(true, 7.9, 30)"))
        module.getSettings(printing("getSettings()"))
        module.showTimePicker(21.0, 5.0, printing("showTimePicker(21, 5), answered with Set"))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        printNextAlarm()

        println("the alarm fires")
        // nextScheduledAlarm removes the alarm it returns, so any alarm printed after this one was
        // armed by the receiver.
        broadcast(shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(20261009)
        println("posted: ${posted?.extras?.getCharSequence(Notification.EXTRA_TITLE)} / ${posted?.extras?.getCharSequence(Notification.EXTRA_TEXT)}")
        printNextAlarm()

        println("boot completed")
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        printNextAlarm()
    }
}
