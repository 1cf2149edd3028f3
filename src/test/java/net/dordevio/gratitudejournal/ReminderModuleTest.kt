/*
 * Tests ReminderModule as the package builds it, with ShadowArguments so its maps come back as
 * JavaOnlyMap. resolved runs a call, drains the main looper so posted work runs, and demands
 * exactly one resolve. settings and armedTime then read back the stored settings and the armed
 * alarm. The top-level armedTime and broadcast are shared with the receiver tests and the example.
 */
package net.dordevio.gratitudejournal

import android.app.*
import android.content.*
import android.os.*
import com.facebook.react.bridge.*
import java.text.*
import java.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The armed alarm as HH:mm, checked to lie within a day; null when none is. */
fun armedTime(context: Context): String? {
    val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm() ?: return null
    // Fails unless the alarm lies after now and at most one day (86,400,000 ms) ahead, which any
    // today-or-tomorrow time satisfies.
    assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..86_400_000)
    return SimpleDateFormat("HH:mm").format(Date(alarm.triggerAtTime))
}

/** Sends a broadcast as the system would and lets its receivers run. */
fun broadcast(intent: Intent) {
    RuntimeEnvironment.getApplication().sendBroadcast(intent)
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class ReminderModuleTest {
    private val context = BridgeReactContext(RuntimeEnvironment.getApplication())
    private val module = ReminderPackage().createNativeModules(context).single() as ReminderModule

    private fun resolved(call: (Promise) -> Unit): Any? {
        val promise = mock(Promise::class.java)
        call(promise)
        shadowOf(Looper.getMainLooper()).idle()
        val value = ArgumentCaptor.forClass(Any::class.java)
        // verify with the captor fails if resolve was never called or was called more than once,
        // and verifyNoMoreInteractions then rules out reject.
        verify(promise).resolve(value.capture())
        verifyNoMoreInteractions(promise)
        return value.value
    }

    private fun settings(): List<Any> {
        val map = resolved { module.getSettings(it) } as ReadableMap
        return listOf(map.getBoolean("enabled"), map.getInt("hour"), map.getInt("minute"))
    }

    @Test
    fun configureStoresTheClampedTimeAndArmsTheAlarm() {
        assertEquals("Reminder", module.name)
        // 7.9 is expected to be stored as 7, so the fraction is dropped rather than rounded.
        assertEquals(true, resolved { module.configure(true, 7.9, 30.0, it) })
        assertEquals(listOf(true, 7, 30), settings())
        assertEquals("07:30", armedTime(context))

        // Out-of-range values are expected to be clamped: 25 becomes 23 and -1 becomes 0, giving
        // 23:00.
        resolved { module.configure(true, 25.0, -1.0, it) }
        assertEquals(listOf(true, 23, 0), settings())
        assertEquals("23:00", armedTime(context))
    }

    @Test
    fun nothingStoredGivesDisabledAtEightAndDisablingCancelsTheAlarm() {
        assertEquals(listOf(false, 20, 0), settings())
        resolved { module.configure(true, 9.0, 0.0, it) }
        resolved { module.configure(false, 9.0, 0.0, it) }
        assertEquals(listOf(false, 9, 0), settings())
        assertNull(armedTime(context))
    }

    @Test
    fun timePickerWithoutActivityRejects() {
        val promise = mock(Promise::class.java)
        module.showTimePicker(8.0, 15.0, promise)
        // No onHostResume was called in this test, so the promise must be rejected with exactly
        // this code and message.
        verify(promise).reject("TIME_PICKER_UNAVAILABLE", "The time picker needs an active screen.")
        verifyNoMoreInteractions(promise)
    }

    @Test
    fun timePickerSettlesOnceOnSetOrCancel() {
        context.onHostResume(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val picked = resolved { promise ->
            module.showTimePicker(8.0, 15.0, promise)
            val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
            assertTrue(shadowOf(dialog).is24HourView)
            dialog.updateTime(6, 45)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A cancel after Set must not settle the promise again, since resolved would fail on a
            // second call.
            dialog.cancel()
        } as ReadableMap
        assertEquals(listOf(6, 45), listOf(picked.getInt("hour"), picked.getInt("minute")))

        assertNull(resolved { promise ->
            module.showTimePicker(8.0, 15.0, promise)
            // Cancel on its own is expected to resolve with null.
            ShadowDialog.getLatestDialog().cancel()
        })
    }
}
