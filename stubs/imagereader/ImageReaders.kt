// Stand-ins for CameraX image readers: image proxies, the metadata reader that pairs frames with capture metadata, the processing reader and the safe-close reader.
package imagereader

import android.util.LongSparseArray
import imageproxy.ImageSource

class FrameInfo(val timestamp: Long)

interface ImageFrame {
    fun imageInfo(): FrameInfo
}

class MetadataReader {
    val lock = Any()
    var closed = false
    val pendingImages = LongSparseArray<ImageFrame>()
    val pendingMetadata = LongSparseArray<Any>()
    val matched = ArrayList<Pair<ImageFrame, Any>>()

    fun matchImages() {
        for (i in pendingImages.size() - 1 downTo 0) {
            val timestamp = pendingImages.keyAt(i)
            val metadata = pendingMetadata.get(timestamp) ?: continue
            matched.add(pendingImages.valueAt(i) to metadata)
            pendingImages.removeAt(i)
            pendingMetadata.remove(timestamp)
        }
    }
}

typealias ProcessingReader = camera.ProcessingReader

class SafeReader {
    val lock = Any()
    val delivered = ArrayList<ImageFrame>()

    fun dispatchImage(source: ImageSource) {
        source.acquireNextImage()?.let(delivered::add)
    }
}
