// Stand-ins for the async image painter, the painter it makes from a drawable, and its loading state.
package imageloading

import android.graphics.drawable.Drawable

class AsyncImagePainter {
    var a: ImageLoadingState? = null
    fun h(state: ImageLoadingState) { a = state }
    fun g(drawable: Drawable) = DrawablePainter(drawable)

    class DrawablePainter(val a: Drawable)
}

class ImageLoadingState(val a: AsyncImagePainter.DrawablePainter?)
