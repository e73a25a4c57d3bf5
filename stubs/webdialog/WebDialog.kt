// Stand-in for a web-dialog library: a dialog that loads a URL and reports its redirect to a listener.
package webdialog

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.webview.MultiRoleWebViewClient
import java.net.URLDecoder

open class WebDialog(
    context: Context,
    val url: String,
    val redirectUrl: String,
    var onCompleteListener: OnCompleteListener?,
) : Dialog(context) {
    fun interface OnCompleteListener {
        fun onComplete(values: Bundle?, error: Throwable?)
    }

    var suppressProgress = false
    var pageFinished = false
    var listenerCalled = false
    val progressDialog: ProgressDialog? = ProgressDialog(context).apply { setMessage("Loading...") }
    val webView = WebView(context).apply { webViewClient = MultiRoleWebViewClient(this@WebDialog) }
    val container: View = FrameLayout(context).apply {
        visibility = View.INVISIBLE
        addView(webView)
    }
    val closeButton: View = TextView(context).apply {
        text = "\u00d7"
        visibility = View.INVISIBLE
        setOnClickListener { cancel() }
    }
    val contentView: View = FrameLayout(context).apply {
        setBackgroundColor(Color.argb(204, 0, 0, 0))
        addView(container)
        addView(closeButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        webView.loadUrl(url)
    }

    fun parseResponseUrl(url: String): Bundle {
        val uri = Uri.parse(url)
        val values = Bundle()
        for (part in listOfNotNull(uri.encodedQuery, uri.encodedFragment)) {
            for (pair in part.split('&')) {
                val kv = pair.split('=', limit = 2)
                if (kv[0].isNotEmpty()) values.putString(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8"))
            }
        }
        return values
    }

    fun sendError(error: Throwable?) {
        val listener = onCompleteListener ?: return
        if (listenerCalled) return
        listenerCalled = true
        listener.onComplete(null, error)
        dismiss()
    }
}

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(s: String?): Boolean = s == null || s.isEmpty()
}
