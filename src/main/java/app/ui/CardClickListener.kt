package app.ui

import android.view.View
import app.ads.MenuItem
import app.bottommenu.BottomMenuView
import com.web2native.MainActivity

/**
 * A card of the grid sheet: opens the item's URL in the main web view and closes the sheet.
 */
class CardClickListener(card: View, private val item: MenuItem, private val owner: BottomMenuView, kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.url?.let { MainActivity.webView.loadUrl(it) }
        owner.dialog?.dismiss()
    }
}
