// Working replacement for a camera frame (image proxy) over an android.media.Image.
package camera

import android.media.Image
import app.shared.TaggedWrapper

open class CameraFrame(private val image: Image) {
  fun getPlanes() = image.planes.map { TaggedWrapper(0, it) }.toTypedArray()

  fun getWidth() = image.width

  fun getHeight() = image.height
}
