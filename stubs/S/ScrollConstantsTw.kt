// Stand-ins for the scroll friction constant and a constant read for its side effect.
package S

import android.view.ViewConfiguration

object e_2 {
    @JvmField val a = ViewConfiguration.getScrollFriction()
}

object d_2 {
    @JvmField val a = Any()
}
