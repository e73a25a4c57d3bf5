// Stand-ins for the scroll friction constant and a constant read for its side effect.
package compose.animation

import android.view.ViewConfiguration

object ScrollFriction {
    @JvmField val a = ViewConfiguration.getScrollFriction()
}

object FlingConstants {
    @JvmField val a = Any()
}
