// Stand-in for the Compose UI fill-max-size modifier: layout params that fill the parent.
package compose.layout

import android.view.ViewGroup

object FillMaxSize {
    fun a() = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
