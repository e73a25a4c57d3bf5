// Stand-in for CameraX's main-thread handler lookup.
package executors

import android.os.Handler
import android.os.Looper

object MainThread {
    fun handler() = Handler(Looper.getMainLooper())
}
