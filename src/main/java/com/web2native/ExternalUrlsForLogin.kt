package com.web2native

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import app.webview.MultiRoleWebViewClient

/**
 * Login screen: loads the "newurl" extra in its own web view and closes on a close URL.
 */
class ExternalUrlsForLogin : Activity() {
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = MultiRoleWebViewClient(2, this)
        webView = view
        setContentView(view)
        intent.getStringExtra("newurl")?.let { view.loadUrl(it) }
    }
}
