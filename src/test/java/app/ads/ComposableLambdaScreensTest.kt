/*
 * Robolectric tests that start each screen activity and read back the views ComposableLambda put
 * into the content area. They cover the error screen's Retry reload, onboarding's elements and
 * Continue, and the purchase screen's dependence on Billing. They also cover per-kind behaviour
 * with null or skipped state, and the page the connect screen loads. Buttons are found among the
 * TextViews, since Button extends TextView.
 */
package app.ads

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import billing.Billing
import com.orufy.connect.ConnectSDKActivity
import com.web2native.ErrorHandlerActivity
import com.web2native.MainActivity
import com.web2native.iap.PurchaseAndSubscriptionActivity
import com.web2native.onboarding.OnboardingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComposableLambdaScreensTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    /**
     * Walks depth-first with each parent before its children, so texts come back in the order they
     * were added.
     */
    private fun flat(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { flat(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(a: Activity) = flat(a.findViewById(android.R.id.content)).filterIsInstance<TextView>()

    private fun texts(a: Activity) = shown(a).map { it.text.toString() }

    /**
     * first throws if no shown text equals the label, so a missing button fails the test.
     */
    private fun tap(a: Activity, label: String) = shown(a).first { it.text == label }.performClick()

    @Test
    fun errorScreenShowsTheMessageAndRetryReloads() {
        val screen = open(ErrorHandlerActivity::class.java)
        assertEquals(listOf("No internet connection", "Check your connection and try again.", "Retry"), texts(screen))
        // Retry marks the screen as reloading and loads the home page at once, but the screen only
        // finishes after 100 ms of delayed main-looper work has run.
        tap(screen, "Retry")
        assertTrue(screen.isReloading)
        assertEquals("https://example.com/home", shadowOf(MainActivity.webView).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun onboardingShowsItsElementsAndContinueOpensThePage() {
        val screen = open(OnboardingActivity::class.java)
        assertEquals(listOf("Welcome", "Continue"), texts(screen))
        val image = flat(screen.findViewById(android.R.id.content)).filterIsInstance<ImageView>().single()
        // The single image is the decoded asset, recognised by its 64-pixel width.
        assertEquals(64, (image.drawable as BitmapDrawable).bitmap.width)
        tap(screen, "Continue")
        assertEquals("https://example.com/welcome", shadowOf(MainActivity.webView).lastLoadedUrl)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun purchaseUnlocksNothingUnlessBillingAnswersPaid() {
        val screen = open(PurchaseAndSubscriptionActivity::class.java)
        assertEquals(listOf("Go premium", "premium_monthly", "premium_yearly"), texts(screen))
        // Billing has no grant yet, so the purchase fails, a toast appears and the screen stays
        // open.
        tap(screen, "premium_monthly")
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // Granting the product makes the next purchase succeed. The grant is cleared before the
        // assertions, so later tests see no grant even if one fails.
        Billing.granted += "premium_monthly"
        tap(screen, "premium_monthly")
        Billing.granted.clear()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emptyStatesShowTheSpinnerNothingOrFail() {
        val root = FrameLayout(main)
        val composer = compose.runtime.Composer().also { it.root = root }
        // With null state, kind 0 shows a ProgressBar, kind 5 runs without error and kind 4 throws
        // NullPointerException.
        ComposableLambda(compose.runtime.MutableState(null), 0, main).invoke(composer, 1)
        assertTrue(root.getChildAt(0) is ProgressBar)
        ComposableLambda(compose.runtime.MutableState(null), 5, main).invoke(composer, 1)
        assertThrows(NullPointerException::class.java) { ComposableLambda(compose.runtime.MutableState(null), 4, main).invoke(composer, 1) }
        // A composer that reports skipping keeps kind 0 from adding views even with data present,
        // so the root still has one child.
        val skipping = object : compose.runtime.Composer() { override fun skipping() = true }.also { it.root = root }
        ComposableLambda(compose.runtime.MutableState(NoInternetData("x")), 0, main).invoke(skipping, 2)
        assertEquals(1, root.childCount)
    }

    @Test
    fun connectScreenLoadsItsPage() {
        open(ConnectSDKActivity::class.java)
        // ConnectSDKActivity keeps its web view in a static field, which must have loaded the
        // connect page.
        assertEquals("https://example.com/connect", shadowOf(ConnectSDKActivity.webView!!).lastLoadedUrl)
    }
}
