// Stand-ins for CameraX's ListFuture (its completer slot) and the future callback.
package futures

import androidx.concurrent.futures.j_2

class CombinedFuture {
    @JvmField
    var completer: j_2<*>? = null
}

interface FutureResultCallback {
    fun onSuccess(result: Any?)
    fun onError(error: Throwable)
}
