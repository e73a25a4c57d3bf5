// Stand-in for the Compose UI view interop host: adds the factory's view to the composer's root.
package f1

import android.content.Context
import android.view.View
import android.view.ViewGroup

object k_2 {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(factory: Any?, modifier: Any?, update: Any?, composer: j0.u_2, changed: Int, defaults: Int) {
        val root = composer.root ?: return
        val view = (factory as (Context) -> View)(root.context)
        root.addView(view, modifier as ViewGroup.LayoutParams)
    }
}
