/*
 * Robolectric tests of the script bridge that a started MainActivity exposes to its page. They
 * check keeping the screen on and off, hiding and showing the banner, and the captcha view
 * dropping the splash. They also check the failure reply for an action type ActionRunnable does
 * not handle, and that keep-screen-on changes nothing when the bridge belongs to a plain Activity.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.web2native.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val scripts = activity.scripts

    /**
     * Masks the window flags down to the keep-screen-on bit, so the result is zero exactly when
     * that flag is clear.
     */
    private fun keepOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

    @Test
    fun pageKeepsTheScreenOnAndLetsItOff() {
        scripts.keepScreenOn(true)
        assertTrue(keepOn() != 0)
        scripts.keepScreenOn(false)
        assertEquals(0, keepOn())
    }

    @Test
    fun pageHidesAndShowsTheBanner() {
        val banner = View(activity)
        scripts.bannerView = banner
        scripts.showBanner(false)
        assertEquals(View.GONE, banner.visibility)
        scripts.showBanner(true)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun captchaViewRemovesTheSplash() {
        scripts.showCaptcha()
        assertNull(MainActivity.splashView)
    }

    @Test
    fun otherTypesPostTheWhitelistError() {
        ActionRunnable(scripts, "/x", 7).run()
        val js = shadowOf(MainActivity.webView).lastEvaluatedJavascript
        // The reply is searched for inside the last JavaScript the web view evaluated, and js
        // doubles as the assertion message, so a mismatch prints the whole script.
        assertTrue(js, js.contains("{\"isSuccess\":false,\"value\":\"Domain is not in whitelisted\"}"))
    }

    @Test
    fun keepScreenOnOutsideTheMainScreenIsOnlyPrinted() {
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActionRunnable(WebScripts(other), 3).run()
        assertEquals(0, other.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
