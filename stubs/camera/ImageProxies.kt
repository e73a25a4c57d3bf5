// Stand-ins for CameraX image-proxy types: image frames and their tags, the processing reader and its listener relay.
package camera

import android.media.Image
import android.media.ImageReader
import androidx.concurrent.futures.CallbackToFutureAdapter
import capture.ImageAvailableListener
import capture.ImageReaderSource
import java.util.concurrent.Executor

typealias Checks = checks.Conditions

class FloatSlot(length: Int, kind: Int) {
    @JvmField
    val values: Any? = Array<Float?>(length) { 0f }
}

class ImageAvailableRelay(
    private val source: ImageReaderSource,
    private val executor: Executor,
    private val listener: ImageAvailableListener
) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        executor.execute { listener.processImage(source) }
    }
}

class TagBundle(@JvmField val tags: Map<String, Any?>)

class FrameInfo(private val tagBundle: TagBundle) {
    fun tagBundle(): TagBundle = tagBundle
}

interface ImageFrame {
    fun close()
    fun frameInfo(): FrameInfo
}

class WrappedImage(private val image: Image) : CameraFrame(image), ImageFrame {
    override fun close() = image.close()
    /**
     * Carries only an empty tag bundle; CameraX's info for a wrapped Image also reports its
     * timestamp and rotation.
     */
    override fun frameInfo() = FrameInfo(TagBundle(emptyMap()))
}

class ImageBundle {
    @JvmField
    val images = ArrayList<ImageFrame>()

    fun addImage(image: ImageFrame) {
        images.add(image)
    }
}

class ProcessingReader(@JvmField val tagKey: String, @JvmField val captureIds: Collection<Int>) {
    @JvmField
    val lock = Any()
    @JvmField
    var closed = false
    @JvmField
    val pendingBundle = ImageBundle()
    @JvmField
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
