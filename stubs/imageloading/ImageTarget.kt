// Stand-in for the image loader's target callbacks.
package imageloading

import android.graphics.drawable.Drawable

interface ImageTarget {
    fun onStart(placeholder: Drawable?)
    fun onError(error: Drawable?)
    fun onSuccess(result: Drawable?)
}
