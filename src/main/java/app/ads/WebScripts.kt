package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.support.DispatchTask
import app.webview.DispatchLambda
import app.webview.MultiRoleWebViewClient
import com.orufy.connect.ConnectSDKActivity
import com.web2native.MainActivity
import com.web2native.iap.PurchaseAndSubscriptionActivity
import kotlinx.serialization.json.Json
import org.json.JSONObject
import printing.HostActivityHolder

/**
 * The page's bridge, added to the main web view as window.WebToNativeInterface. Page calls arrive
 * on a background thread, so every view action is posted to the UI thread.
 */
class WebScripts(activity: Activity) {
    val screenHelper get() = Companion
    val viewController get() = this
    val pageHandler = PageController()
    var bannerView: View? = null
    val reviewLauncher = review.ReviewLauncher(Handler(Looper.getMainLooper()))
    private var printView: WebView? = null

    init {
        Companion.activity = activity
        dialogContext = activity
    }

    fun showCaptchaView() = MainActivity.hideSplash()

    private fun post(type: Int) = activity.runOnUiThread(ActionRunnable(this, type))

    @JavascriptInterface
    fun keepScreenOn(on: Boolean) = post(if (on) 3 else 4)

    @JavascriptInterface
    fun showBanner(show: Boolean) = post(if (show) 6 else 5)

    @JavascriptInterface
    fun showCaptcha() = post(2)

    @JavascriptInterface
    fun showVideoAd(json: String) = activity.runOnUiThread {
        VideoAdController(activity, Json.decodeFromString<VideoAdConfig>(json)).show()
    }

    @JavascriptInterface
    fun postMessage(json: String) {
        DispatchLambda(4, null).invoke(JSONObject(json))
    }

    @JavascriptInterface
    fun webShareWrapper(data: String) {
        val share = JSONObject(data)
        val text = listOf(share.optString("text"), share.optString("url")).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, share.optString("title")))
    }

    @JavascriptInterface
    fun createWebPagePrint() = activity.runOnUiThread {
        val url = MainActivity.webView.url ?: return@runOnUiThread
        printView = WebView(activity).apply {
            webViewClient = MultiRoleWebViewClient(3, HostActivityHolder(activity))
            loadUrl(url)
        }
    }

    @JavascriptInterface
    fun requestReview() = activity.runOnUiThread {
        reviewLauncher.requestReviewFlow().addCompleteListener(DispatchTask(3, this))
    }

    @JavascriptInterface
    fun openPurchaseScreen() = activity.startActivity(Intent(activity, PurchaseAndSubscriptionActivity::class.java))

    @JavascriptInterface
    fun openConnect() = activity.startActivity(Intent(activity, ConnectSDKActivity::class.java))

    companion object {
        lateinit var activity: Activity
        lateinit var dialogContext: Context

        fun evaluate(js: String) = activity.runOnUiThread { MainActivity.webView.evaluateJavascript(js.removePrefix("javascript:"), null) }

        /**
         * Sends a result to the page as a "WebToNativeResult" event whose detail is [result].
         */
        fun postResult(result: JSONObject) =
            evaluate("window.dispatchEvent(new CustomEvent('WebToNativeResult', {detail: $result}))")

        fun handleMessage(json: JSONObject) = postResult(json)
    }
}
