/*
 * Checks MainActivity's double back to exit: only a second press made before the delayed reset of
 * the flag finishes the activity.
 */
package app.ads

import android.os.Looper
import com.web2native.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoubleBackResetTaskTest {
    @Test
    @Suppress("DEPRECATION")
    fun backTwiceExitsOnlyBeforeTheFlagIsReset() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        // Two seconds of main-looper time let the reset run, so the next press only arms the flag
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
