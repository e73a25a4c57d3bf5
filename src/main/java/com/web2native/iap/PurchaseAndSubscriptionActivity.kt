package com.web2native.iap

import android.app.Activity
import android.os.Bundle
import com.web2native.MainActivity
import com.web2native.setContent

/**
 * The purchase and subscription screen for the products the config lists.
 */
class PurchaseAndSubscriptionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(MainActivity.loadConfig(this).iapScreenData, 4)
    }
}
