package app.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

public abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
  public val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

  public override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ReportFragment.injectIfNeededIn(this)
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    lifecycleRegistry.currentState = Lifecycle.State.CREATED
    super.onSaveInstanceState(outState)
  }

  /**
   * Exposes Activity's own dispatchKeyEvent, bypassing the override below. KeyEventDispatcher can then
   * fall back to default handling without recursing.
   */
  public final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
    return super.dispatchKeyEvent(event)
  }

  public open override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    val decorView = window.decorView
    // Gives the dispatcher the first chance at the event. A true result consumes it before the view
    // hierarchy sees it.
    val handled: Boolean = KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)
    if (handled) {
      return true
    }

    return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event)
  }

  public final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
    val decorView = window.decorView
    val handled: Boolean = KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)
    if (handled) {
      return true
    }

    // Unlike dispatchKeyEvent, shortcuts fall back straight to Activity's default handling.
    return super.dispatchKeyShortcutEvent(event)
  }
}
