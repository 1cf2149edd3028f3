package keys

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.core.view.KeyEventDispatcher
import dispatch.KeyEventComponent

/** Hands key events on to androidx.core's KeyEventDispatcher. */
object KeyEventHelper {
    fun dispatchBeforeHierarchy(view: View, event: KeyEvent): Boolean =
        KeyEventDispatcher.dispatchBeforeHierarchy(view, event)

    fun dispatchKeyEvent(component: KeyEventComponent, view: View, activity: Activity, event: KeyEvent): Boolean =
        KeyEventDispatcher.dispatchKeyEvent(component, view, activity, event)
}
