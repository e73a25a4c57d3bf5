// Stand-ins for the login SDK's activity-result callback registry and request codes.
package results

import android.content.Intent

fun interface ActivityResultHandler {
    fun onActivityResult(resultCode: Int, data: Intent?): Boolean
}

class CallbackRegistry {
    @JvmField
    val callbacks = HashMap<Int, Any?>()

    companion object {
        @JvmField
        val lock = Any()
        @JvmField
        val staticCallbacks = HashMap<Int, Any?>()
    }
}

enum class RequestCodes(private val offset: Int) {
    Login(0);

    fun requestCode() = 0xface + offset
}
