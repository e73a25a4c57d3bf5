// Stand-ins for CameraX's ListFuture (its completer slot) and the future callback.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

class CombinedFuture {
    @JvmField
    var completer: CallbackToFutureAdapter.Completer<*>? = null
}

interface FutureResultCallback {
    fun onSuccess(result: Any?)
    fun onError(error: Throwable)
}
