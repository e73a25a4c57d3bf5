package com.web2native

import android.app.Activity
import android.os.Bundle

/**
 * The no-internet screen; its retry reloads the main page once connected.
 */
class ErrorHandlerActivity : Activity() {
    var isReloading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(MainActivity.loadConfig(this).noInternetData, 0)
    }
}
