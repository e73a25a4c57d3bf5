// Stand-ins for a CameraX camera repository and the default target object.
package base

import androidx.concurrent.futures.CallbackToFutureAdapter

object Placeholders {
    @JvmField
    val DEFAULT = Any()
}

class CameraRegistry {
    val lock = Any()
    var deinitCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
