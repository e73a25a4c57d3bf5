// Stand-in for the Play review dialog activity: it reports the flow's end to the result receiver and closes.
package com.google.android.play.core.common

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class PlayCoreDialogWrapperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<ResultReceiver>("result_receiver")?.send(0, null)
        finish()
    }
}
