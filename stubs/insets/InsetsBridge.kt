// Stand-in for the pre-API-30 insets controller implementation.
package insets

import android.view.View

open class InsetsBridge(kind: Int, view: View)
