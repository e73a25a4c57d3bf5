// Stand-ins for CameraX image-reader proxies: the image-available listener, the image source and a deferrable surface.
package imageproxy

import androidx.concurrent.futures.CallbackToFutureAdapter
import imagereader.ImageFrame

fun interface ImageListener {
    fun onImageAvailable(source: ImageSource)
}

interface ImageSource {
    fun acquireNextImage(): ImageFrame?
    fun maxImages(): Int
}

class SurfaceHandle {
    val lock = Any()
    var terminationCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
