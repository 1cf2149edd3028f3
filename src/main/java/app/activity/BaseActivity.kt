package app.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.A_2
import androidx.lifecycle.C_2
import androidx.lifecycle.q_2
import androidx.lifecycle.s_2
import dispatch.KeyEventComponent
import keys.KeyEventHelper

public abstract class BaseActivity : Activity(), q_2, KeyEventComponent {
  public val lifecycleRegistry: s_2 = s_2(this)

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    C_2.b
    A_2.b(this)
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    lifecycleRegistry.g()
    super.onSaveInstanceState(outState)
  }

  /**
   * Exposes Activity's own dispatchKeyEvent, bypassing the override below. KeyEventHelper can then
   * fall back to default handling without recursing.
   */
  public final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
    return super.dispatchKeyEvent(event)
  }

  public open override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    val currentWindow: android.view.Window = getWindow()
    val decorView: android.view.View = currentWindow.getDecorView()
    // Gives the helper the first chance at the event. A true result consumes it before the view
    // hierarchy sees it.
    val handled: Boolean = KeyEventHelper.dispatchBeforeHierarchy(decorView, event)
    if (handled) {
      return true
    }

    val dispatched: Boolean = KeyEventHelper.dispatchKeyEvent(this, decorView, this, event)
    return dispatched
  }

  public final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
    val currentWindow: android.view.Window = getWindow()
    val decorView: android.view.View = currentWindow.getDecorView()
    val handled: Boolean = KeyEventHelper.dispatchBeforeHierarchy(decorView, event)
    if (handled) {
      return true
    }

    // Unlike dispatchKeyEvent, shortcuts fall back straight to Activity's default handling.
    val dispatched: Boolean = super.dispatchKeyShortcutEvent(event)
    return dispatched
  }
}
