// Stand-in for the image loader's target callbacks.
package P2

import android.graphics.drawable.Drawable

interface b_2 {
    fun k(placeholder: Drawable?)
    fun U(error: Drawable?)
    fun e0(result: Drawable?)
}
