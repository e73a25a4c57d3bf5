/*
 * Exercises MultiRoleWebViewClient on the main screen, in popup windows, on the login and connect
 * screens, as a client built directly from an int and a host holder, and inside WebDialog. Each
 * test calls the WebViewClient callbacks directly and checks which activities start, what the web
 * view loads or evaluates, and which toasts, dialogs or callbacks appear. Robolectric shadows
 * record started intents and loaded URLs. Each test gets a fresh MainActivity, so shared static
 * fields start from its setup.
 */
package app.webview

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.*
import android.provider.Settings
import android.view.View
import android.webkit.*
import android.widget.EditText
import android.widget.LinearLayout
import app.bottommenu.BottomMenuView
import com.orufy.connect.ConnectSDKActivity
import com.web2native.ErrorHandlerActivity
import com.web2native.ExternalUrlsForLogin
import com.web2native.MainActivity
import errors.DialogException
import errors.WebErrorInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import printing.HostActivityHolder
import webdialog.WebDialog

@RunWith(RobolectricTestRunner::class)
class MultiRoleWebViewClientTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Intents queued while MainActivity set itself up are discarded, so next() sees only what a
     * test triggers.
     */
    private val app = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
    /**
     * Read on every access because MainActivity holds the view in a static field.
     */
    private val web get() = MainActivity.webView

    /**
     * Minimal request: main frame unless told otherwise, with a user gesture, GET, no redirect and
     * no headers.
     */
    private fun req(u: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(u)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    private fun client(v: WebView = web) = shadowOf(v).webViewClient
    /**
     * Returns the client's override decision: true means the client handled the URL itself, false
     * lets the web view load it.
     */
    private fun go(u: String, v: WebView = web) = client(v).shouldOverrideUrlLoading(v, req(u))
    /**
     * Pops the oldest unread started intent, or null when none is queued.
     */
    private fun next(): Intent? = app.nextStartedActivity
    private fun loaded(v: WebView = web) = shadowOf(v).lastLoadedUrl

    /**
     * Asks the chrome client for a new window, passing a transport in the message; the window the
     * client creates is read back from that transport.
     */
    private fun popup(v: WebView) = v.WebViewTransport().also {
        shadowOf(v).webChromeClient.onCreateWindow(v, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, it))
    }.webView

    @Test
    fun mainLinksOpenWhereTheyBelong() {
        // tel links go to the dialer.
        assertTrue(go("tel:123"))
        assertEquals(Intent.ACTION_DIAL, next()!!.action)
        // Login paths and account pages open ExternalUrlsForLogin, passing the URL as newurl.
        for (u in listOf("https://example.com/login/a", "https://accounts.google.com/o")) {
            assertTrue(go(u))
            next()!!.run { assertEquals(ExternalUrlsForLogin::class.java.name, component!!.className); assertEquals(u, getStringExtra("newurl")) }
        }
        // A loadIn=customTab query opens a custom tab aimed at a fixed browser package, with
        // toolbar colour -1.
        assertTrue(go("https://e.org/p?loadIn=customTab"))
        next()!!.run { assertEquals("com.android.chrome", `package`); assertEquals(-1, getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0)) }
        // Foreign app schemes, the open-in-browser path, a video site and a custom scheme are all
        // handed out as view intents carrying the exact URL.
        for (u in listOf("whatsapp://send", "https://e.org/open-url-in-browser", "https://youtube.com/v", "myapp://x")) {
            assertTrue(go(u))
            assertEquals(u, next()!!.dataString)
        }
        // The site's own page, a social site and data URLs stay in the web view.
        for (u in listOf("https://example.com/shop", "https://m.facebook.com/x", "data:text/html,hi")) assertFalse(go(u))
        // The share scheme is answered in page JavaScript with its query and starts no activity.
        assertTrue(go("w2n://share?x=1"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("share?x=1"))
        assertNull(next())
        // The notification-screen link opens this app's notification settings.
        assertTrue(go("w2n://notification-screen"))
        next()!!.run { assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, action); assertEquals(main.packageName, getStringExtra(Settings.EXTRA_APP_PACKAGE)) }
    }

    @Test
    fun mainLinkFailuresFallBack() {
        // With activity checking on, starting an intent that nothing resolves fails, which brings
        // out the toast fallbacks.
        app.checkActivities(true)
        assertTrue(go("mailto:a@b.c"))
        assertEquals("No apps available to handle mails", ShadowToast.getTextOfLatestToast())
        // An intent URL with no handler and no fallback shows a different toast.
        assertTrue(go("intent://scan#Intent;scheme=zx;end"))
        assertEquals("Issue in opening the app/link", ShadowToast.getTextOfLatestToast())
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b"; name = "b.B" } }
        // Once a browser resolves the fallback address, the percent-encoded browser_fallback_url
        // is decoded and opened instead.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://e.org/f")), browser)
        assertTrue(go("intent://scan#Intent;scheme=zx;S.browser_fallback_url=https%3A%2F%2Fe.org%2Ff;end"))
        assertEquals("https://e.org/f", next()!!.dataString)
    }

    @Test
    fun mainPageLoadInjectsOnceAndStopsRefresh() {
        // Page start marks loading as begun and disables pull-to-refresh.
        client().onPageStarted(web, "https://example.com/home", null)
        assertTrue(MainActivity.loadStarted)
        assertFalse(MainActivity.swipeRefresh.isEnabled)
        // Navigating within the site shows the circular loader until the page finishes.
        go("https://example.com/shop")
        assertEquals(View.VISIBLE, MainActivity.circularLoader!!.visibility)
        client().onPageFinished(web, "https://example.com/shop")
        assertEquals(View.GONE, MainActivity.circularLoader!!.visibility)
        // Finishing injects an atob-based script through loadUrl and evaluates the print script,
        // then clears injectScripts and marks the page loaded.
        assertTrue(loaded().contains("window.atob('Ym9keXtvdmVyc2Nyb2xsLWJlaGF2aW9yOm5vbmV9')"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("createWebPagePrint"))
        assertFalse(main.injectScripts)
        assertTrue(MainActivity.pageLoaded)
        // A page with ret=login drops the splash view and sends the web view back to startUrl.
        client().onPageFinished(web, "https://e.org/a?ret=login")
        assertNull(MainActivity.splashView)
        assertEquals(MainActivity.startUrl, loaded())
    }

    @Test
    fun mainPageLoadErrorOpensTheErrorScreen() {
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A failed subresource outside the main frame opens nothing; the same failure on the main
        // frame opens ErrorHandlerActivity.
        client().onReceivedError(web, req("https://example.com/logo.png", false), error)
        assertNull(next())
        client().onReceivedError(web, req("https://example.com/shop"), error)
        assertEquals(ErrorHandlerActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun pageLoadWithoutBottomMenuStillInjectsAndStopsRefresh() {
        // Replacing the bottom menu with a config that has no secondaryFooter must not skip
        // injection or leave the refresh spinner running.
        main.bottomMenu = BottomMenuView(main, MainActivity.appConfig.copy(secondaryFooter = null))
        MainActivity.swipeRefresh.isRefreshing = true
        client().onPageFinished(web, "https://example.com/shop")
        assertTrue(loaded().contains("window.atob("))
        assertFalse(MainActivity.swipeRefresh.isRefreshing)
    }

    @Test
    fun authDialogAnswersTheHandler() {
        var got = ""
        val handler = object : HttpAuthHandler() {
            override fun proceed(u: String, p: String) { got = "$u:$p" }
            override fun cancel() { got = "cancel" }
        }
        // Each round opens a fresh auth dialog, fills its two fields (user, then password) and
        // presses one button: positive must proceed with the typed pair, negative must cancel.
        for ((button, expected) in listOf(AlertDialog.BUTTON_POSITIVE to "ann:pw", AlertDialog.BUTTON_NEGATIVE to "cancel")) {
            client().onReceivedHttpAuthRequest(web, handler, "h", "r")
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            val fields = shadowOf(dialog).view as LinearLayout
            (fields.getChildAt(0) as EditText).setText("ann")
            (fields.getChildAt(1) as EditText).setText("pw")
            dialog.getButton(button).performClick()
            // Runs anything the click posted to the main looper before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(expected, got)
        }
    }

    @Test
    fun newWindowLinksOpenANewMainScreen() {
        // A popup's own client routes links differently from the main screen.
        val child = popup(web)
        // A link in the popup opens a new main screen with the link in its url extra.
        assertTrue(go("https://e.org/a", child))
        assertEquals("https://e.org/a", next()!!.getStringExtra("url"))
        // A redirect-style URL with a q parameter is left to load in the popup.
        assertFalse(go("https://google.com/url?q=x", child))
        // The new screen gets the URL the popup was told to load, not the one reported to
        // onPageStarted.
        child.loadUrl("https://e.org/b")
        client(child).onPageStarted(child, "https://e.org/c", null)
        assertEquals("https://e.org/b", next()!!.getStringExtra("url"))
        // With new windows suppressed, and then no active network, both links are still consumed
        // and neither starts an activity.
        main.suppressNewWindow = true
        assertTrue(go("https://e.org/d", child))
        @Suppress("DEPRECATION")
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(go("tel:1", child))
        assertNull(next())
    }

    @Test
    fun printHelperPrintsTheFinishedPage() {
        // A client built from 3 and a holder of main lets pages load and, when one finishes,
        // reaches the platform print manager; Robolectric lacks the print feature, so only that
        // manager's log line shows.
        val c = MultiRoleWebViewClient(3, HostActivityHolder(main))
        assertFalse(c.shouldOverrideUrlLoading(web, req("https://e.org/a")))
        c.onPageFinished(WebView(main), "https://e.org/a")
        assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").last().msg)
    }

    @Test
    fun loginScreenLoadsItsUrlAndClosesOnCloseUrl() {
        // The login screen is started with the address in newurl, which it loads at once.
        val login = Robolectric.buildActivity(ExternalUrlsForLogin::class.java, Intent().putExtra("newurl", "https://example.com/login")).setup().get()
        val v = login.webView!!
        assertEquals("https://example.com/login", loaded(v))
        // Ordinary links load in place; tel links are handed out.
        assertFalse(go("https://e.org/x", v))
        assertTrue(go("tel:1", v))
        assertEquals("tel:1", next()!!.dataString)
        // With activity checking on, an unhandled mailto link is left to the web view instead.
        app.checkActivities(true)
        assertFalse(go("mailto:a@b.c", v))
        // blob URLs are claimed and loaded into the same view by the client.
        assertTrue(go("blob:https://e.org/1", v))
        assertEquals("blob:https://e.org/1", loaded(v))
        // Only finishing the home page closes the login screen; other pages leave it open.
        client(v).onPageFinished(v, "https://example.com/other")
        assertFalse(login.isFinishing)
        client(v).onPageFinished(v, "https://example.com/home")
        assertTrue(login.isFinishing)
    }

    @Test
    fun connectScreenOpensForeignLinksOutside() {
        // ConnectSDKActivity exposes its web view through a static field, read once the activity
        // is set up.
        Robolectric.buildActivity(ConnectSDKActivity::class.java).setup()
        val v = ConnectSDKActivity.webView!!
        // Links on the site stay in the view; foreign links open outside.
        assertFalse(go("https://example.com/chat", v))
        assertTrue(go("https://e.org/x", v))
        assertEquals("https://e.org/x", next()!!.dataString)
        // In a popup, a link on the connect host that the popup already shows is loaded by the
        // client into the popup itself.
        val p = popup(v)
        p.loadUrl("https://connect.appvendor.example/a")
        assertTrue(go("https://connect.appvendor.example/b", p))
        assertEquals("https://connect.appvendor.example/b", loaded(p))
    }

    /**
     * Set by each dialog's completion callback; error is reset before the cancel case so a stale
     * value can't satisfy its null check.
     */
    private var values: Bundle? = null
    private var error: Throwable? = null

    /**
     * Shows a dialog for an OAuth-style start URL whose completion redirect uses a custom scheme;
     * the callback stores the bundle and the error.
     */
    private fun dialog() = WebDialog(main, "https://auth.example/dialog/oauth", "myapp://done") { b, e -> values = b; error = e }.apply { show() }

    /**
     * Uses the String overload of shouldOverrideUrlLoading on the dialog's own web view.
     */
    private fun WebDialog.go(u: String) = client(webView).shouldOverrideUrlLoading(webView, u)

    @Test
    fun webDialogReportsRedirectsErrorsAndCancels() {
        val d = dialog()
        // A progress dialog shows while the page starts and hides when it finishes, which also
        // reveals the container.
        client(d.webView).onPageStarted(d.webView, d.url, null)
        assertTrue(d.progressDialog!!.isShowing)
        client(d.webView).onPageFinished(d.webView, d.url)
        assertFalse(d.progressDialog!!.isShowing)
        assertEquals(View.VISIBLE, d.container.visibility)
        // A redirect to the completion URL merges query and fragment parameters and
        // percent-decodes them (a%20b becomes "a b"), then dismisses the dialog.
        assertTrue(d.go("myapp://done?code=1#token=a%20b"))
        assertEquals(listOf("1", "a b"), listOf(values!!.getString("code"), values!!.getString("token")))
        assertFalse(d.isShowing)
        val e = dialog()
        // Versioned and touch dialog paths on the auth host load in place; the same path on
        // another host opens outside.
        assertFalse(e.go("https://auth.example/v2.3/dialog/oauth"))
        assertFalse(e.go("https://auth.example/touch/x"))
        assertTrue(e.go("https://e.org/x/dialog/oauth"))
        assertEquals("https://e.org/x/dialog/oauth", next()!!.dataString)
        // An error redirect reports a DialogException; its non-numeric error_code comes out as -1.
        assertTrue(e.go("myapp://done?error=boom&error_code=abc"))
        (error as DialogException).requestError.run { assertEquals("boom", this.error); assertEquals(-1, errorCode) }
        error = null
        val cancelled = dialog()
        // Code 4201 with a message dismisses the dialog without reporting an error.
        assertTrue(cancelled.go("myapp://done?error_code=4201&error_msg=no"))
        assertFalse(cancelled.isShowing)
        assertNull(error)
        val failed = dialog()
        // A load error is reported as WebErrorInfo carrying the error code.
        client(failed.webView).onReceivedError(failed.webView, -2, "down", "https://auth.example/x")
        assertEquals(-2, (error as WebErrorInfo).errorCode)
    }
}
