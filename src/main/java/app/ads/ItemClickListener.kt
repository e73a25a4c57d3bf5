package app.ads

import android.view.View
import com.web2native.MainActivity

/**
 * A bottom bar item: opens the item's URL in the main web view.
 */
class ItemClickListener(view: View, kind: Int, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        (item as MenuItem).url?.let { MainActivity.webView.loadUrl(it) }
    }
}
