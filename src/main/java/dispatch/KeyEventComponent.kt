package dispatch

import androidx.core.view.KeyEventDispatcher

/**
 * A component whose own key dispatch, superDispatchKeyEvent, is the fallback of KeyEventDispatcher.
 */
interface KeyEventComponent : KeyEventDispatcher.Component
