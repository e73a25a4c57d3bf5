// Stand-in for CameraX's Logger, forwarding to android.util.Log.
package util

import android.util.Log

object Logs {
    fun error(tag: String, msg: String, t: Throwable?) = Log.e(tag, msg, t)
    fun warn(tag: String, msg: String, t: Throwable?) = Log.w(tag, msg, t)
}
