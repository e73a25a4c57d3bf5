package com.web2native.onboarding

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.web2native.MainActivity
import com.web2native.setContent

/**
 * The first-launch pages; when done, the chosen page opens in the main web view.
 */
class OnboardingActivity : Activity() {
    val webView: WebView get() = MainActivity.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(MainActivity.loadConfig(this).onboarding, 5)
    }
}
