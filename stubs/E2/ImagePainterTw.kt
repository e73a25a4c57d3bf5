// Stand-ins for the async image painter, the painter it makes from a drawable, and its loading state.
package E2

import android.graphics.drawable.Drawable

class s_2 {
    var a: h_2? = null
    fun h(state: h_2) { a = state }
    fun g(drawable: Drawable) = P(drawable)

    class P(val a: Drawable)
}

class h_2(val a: s_2.P?)
