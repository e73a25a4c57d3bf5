// Stand-in for the push-messaging service: with no backend the token request fails unless a registration token was assigned.
package com.google.firebase.messaging

import java.io.IOException

class FirebaseMessaging private constructor() {
    var a: String? = null
    val token get() = tasks.CompletedTask(a, if (a == null) IOException("SERVICE_NOT_AVAILABLE") else null)

    companion object {
        private val b = FirebaseMessaging()
        fun getInstance() = b
    }
}
