/*
 * Drives MainActivity through Robolectric's activity controller. The tests check that its
 * lifecycle state follows a pause and that a full back key press finishes it.
 */
package net.dordevio.gratitudejournal

import android.os.*
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // setup() runs create, start and resume, so each test starts with a resumed activity, and
    // JUnit builds a fresh one for every test.
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun lifecycleFollowsTheActivity() {
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
        controller.pause().saveInstanceState(Bundle())
        assertEquals(Lifecycle.State.CREATED, controller.get().lifecycle.currentState)
    }

    @Test
    fun backFinishesTheActivity() {
        val activity = controller.get()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
