package H0

import org.json.JSONObject

/**
 * Kind 1: puts the fetched push token into the payload and hands the payload to the push manager's
 * callback.
 */
class u_2(val payload: JSONObject, val kind: Int, val pm: y2.l) : (Any?) -> Any? {
    override fun invoke(token: Any?): Any? = pm.a(payload.put("fcm_registration_token", token))
}
