// Stand-in for the Compose UI fill-max-size modifier: layout params that fill the parent.
package Y

import android.view.ViewGroup

object D_2 {
    fun a() = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
