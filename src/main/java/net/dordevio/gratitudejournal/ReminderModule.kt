/*
 * Bridges JavaScript to the native daily reminder through a React Native module registered as
 * "Reminder", with one promise per call. configure truncates the JavaScript numbers and passes
 * them through clamp to updateReminder. getSettings reads the stored values back from the
 * "gratitude_journal_reminder" preferences. showTimePicker opens a 24-hour picker on the current
 * activity and resolves with the chosen time, or null on cancel.
 */
package net.dordevio.gratitudejournal

import util.clamp
import reminder.updateReminder
import android.app.TimePickerDialog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReminderModule(
    private val reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "Reminder"

    @ReactMethod
    fun configure(enabled: Boolean, hour: Double, minute: Double, promise: Promise) {
        try {
            updateReminder(
                context = reactContext,
                enabled = enabled,
                hour = hour.toInt().clamp(23),
                minute = minute.toInt().clamp(59),
            )
            promise.resolve(true)
        } catch (error: Exception) {
            // Any exception from updateReminder rejects the promise with this code and keeps the
            // cause, so JavaScript can tell this failure from a settings read failure.
            promise.reject("REMINDER_CONFIGURATION_FAILED", "Unable to configure the reminder.", error)
        }
    }

    @ReactMethod
    fun getSettings(promise: Promise) {
        try {
            val preferences = reactContext.getSharedPreferences(
                "gratitude_journal_reminder",
                android.content.Context.MODE_PRIVATE,
            )
            // Missing keys fall back to disabled at 20:00; stored values still go through clamp
            // before they are returned.
            val enabled = preferences.getBoolean("enabled", false)
            val hour = preferences.getInt("hour", 20).clamp(23)
            val minute = preferences.getInt("minute", 0).clamp(59)
            val result = Arguments.createMap().apply {
                putBoolean("enabled", enabled)
                putInt("hour", hour)
                putInt("minute", minute)
            }
            promise.resolve(result)
        } catch (error: Exception) {
            promise.reject("REMINDER_SETTINGS_UNAVAILABLE", "Unable to read reminder settings.", error)
        }
    }

    @ReactMethod
    fun showTimePicker(hour: Double, minute: Double, promise: Promise) {
        // Null when no screen is in the foreground, so the call rejects rather than showing a
        // dialog.
        val activity = reactContext.currentActivity
        if (activity == null) {
            promise.reject("TIME_PICKER_UNAVAILABLE", "The time picker needs an active screen.")
            return
        }

        // The dialog is built and shown on the UI thread, which Android requires for dialogs.
        activity.runOnUiThread {
            // Both listeners capture this flag, and both run on the UI thread, so whichever fires
            // first settles the promise and the other returns early.
            var resolved = false
            val dialog = TimePickerDialog(
                activity,
                { _, pickedHour, pickedMinute ->
                    if (resolved) return@TimePickerDialog
                    resolved = true
                    val result = Arguments.createMap().apply {
                        putInt("hour", pickedHour)
                        putInt("minute", pickedMinute)
                    }
                    promise.resolve(result)
                },
                hour.toInt().clamp(23),
                minute.toInt().clamp(59),
                true,
            )
            dialog.setOnCancelListener {
                if (resolved) return@setOnCancelListener
                resolved = true
                // A cancel resolves with null rather than rejecting, so JavaScript treats a
                // dismissed picker as "no change".
                promise.resolve(null)
            }
            dialog.show()
        }
    }
}
