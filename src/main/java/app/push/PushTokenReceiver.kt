package app.push

import org.json.JSONObject

/**
 * Kind 1: puts the fetched push token into the payload and hands the payload to the push manager's
 * callback.
 */
class PushTokenReceiver(val payload: JSONObject, val kind: Int, val pm: PushManager) : (Any?) -> Any? {
    override fun invoke(token: Any?): Any? = pm.a(payload.put("fcm_registration_token", token))
}
