package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

object ExternalLinkOpener {
    /**
     * Links on the web view's own host stay in it (false). Others open in another app (true),
     * or stay in the web view when no app can open them.
     */
    @JvmStatic
    fun open(webView: WebView, url: String, activity: Activity): Boolean {
        val host = Uri.parse(url).host
        if (host != null && host == webView.url?.let { Uri.parse(it).host }) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
