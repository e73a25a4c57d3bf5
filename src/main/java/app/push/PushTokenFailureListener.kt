package app.push

import android.util.Log
import org.json.JSONObject

/**
 * Kind 3: when the push token cannot be fetched, the error message goes into the payload, which is
 * handed to the push manager's callback like a token would be.
 */
class PushTokenFailureListener(val payload: JSONObject, val kind: Int, val pm: PushManager) : tasks.FailureListener {
    override fun onFailure(e: Exception) {
        Log.w("PushToken", "Fetching the push token failed", e)
        pm.a(payload.put("error", e.message))
    }
}
