// Stand-in for the Compose UI view interop host: adds the factory's view to the composer's root.
package compose.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup

object AndroidViewHost {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(factory: Any?, modifier: Any?, update: Any?, composer: compose.runtime.Composer, changed: Int, defaults: Int) {
        val root = composer.root ?: return
        val view = (factory as (Context) -> View)(root.context)
        root.addView(view, modifier as ViewGroup.LayoutParams)
    }
}
