// Stand-in for the icon drawable: keeps its pixel size and tint list.
package icons

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class IconDrawable(val a: Resources) : Drawable() {
    var p = -1
    var q = -1
    var t: ColorStateList? = null
    fun e(tint: ColorStateList) { t = tint; invalidateSelf() }
    /**
     * Draws nothing in this stub, while a real icon drawable paints its icon here.
     */
    override fun draw(canvas: Canvas) {}
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Drawable")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
