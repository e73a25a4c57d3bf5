// Stand-in for Firebase In-App Messaging's entry: it keeps the message it was asked to display.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.TriggeredInAppMessage

class FirebaseInAppMessaging {
    var displayed: TriggeredInAppMessage? = null

    companion object {
        @JvmStatic
        fun a(fiam: FirebaseInAppMessaging, msg: TriggeredInAppMessage) {
            fiam.displayed = msg
        }
    }
}
