package app.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push manager: N is the messaging service asked for the token, and a gets the payload built
 * from its answer.
 */
class PushManager(context: Context, val a: (Any?) -> Any?) {
    val N: Any? = FirebaseMessaging.getInstance()
}
