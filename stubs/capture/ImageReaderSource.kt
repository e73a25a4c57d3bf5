// Stand-ins for CameraX ImageReaderProxy and its image-available listener.
package capture

import android.view.Surface
import camera.ImageFrame
import java.util.concurrent.Executor

interface ImageAvailableListener {
    fun processImage(source: ImageReaderSource)
}

/**
 * Unlike CameraX's ImageReaderProxy, this source has no image-format query.
 */
interface ImageReaderSource {
    fun getHeight2(): Int
    fun getWidth2(): Int
    fun getMaxImages2(): Int
    fun getSurface2(): Surface
    fun acquireLatestImage2(): ImageFrame?
    fun acquireNextImage2(): ImageFrame?
    fun close()
    fun clearListener()
    fun setImageListener(listener: ImageAvailableListener, executor: Executor)
}
