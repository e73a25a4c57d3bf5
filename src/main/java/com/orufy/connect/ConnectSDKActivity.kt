package com.orufy.connect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview.DispatchLambda
import app.webview.MultiRoleWebViewClient
import com.web2native.MainActivity

/**
 * The Connect page from the config in its own web view, with popups and a file chooser.
 */
class ConnectSDKActivity : Activity() {
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.setSupportMultipleWindows(true)
        view.webViewClient = MultiRoleWebViewClient(0, this)
        view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(v: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                filePathCallback = callback
                startActivityForResult(params.createIntent(), 1)
                return true
            }

            override fun onCreateWindow(v: WebView, isDialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
                val popup = WebView(this@ConnectSDKActivity)
                popup.webViewClient = MultiRoleWebViewClient(1, v)
                (resultMsg.obj as WebView.WebViewTransport).webView = popup
                resultMsg.sendToTarget()
                return true
            }
        }
        webView = view
        setContentView(view)
        MainActivity.loadConfig(this).connectData?.url?.let { view.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DispatchLambda(0, this).invoke(data?.data)
        filePathCallback = null
    }

    companion object {
        var webView: WebView? = null
    }
}
