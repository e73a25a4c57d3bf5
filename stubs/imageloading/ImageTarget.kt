// Stand-in for the image loader's target callbacks.
package imageloading

import android.graphics.drawable.Drawable

interface ImageTarget {
    fun k(placeholder: Drawable?)
    fun U(error: Drawable?)
    fun e0(result: Drawable?)
}
