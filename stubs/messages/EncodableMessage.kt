// Working replacement for a telemetry message that serialises its fields as JSON bytes.
package messages

import org.json.JSONObject

class EncodableMessage(private val fields: Map<String, Any?>) {
  fun toBytes(encoding: Int, flag: Boolean): ByteArray = JSONObject(fields).toString().toByteArray()
}
