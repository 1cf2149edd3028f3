/*
 * Exposes a single native module, ReminderModule, to React Native through the package interface,
 * and adds no view managers.
 */
package net.dordevio.gratitudejournal

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the Reminder module with React Native. */
class ReminderPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(ReminderModule(reactContext))

    /**
     * There are no native views, so the list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
