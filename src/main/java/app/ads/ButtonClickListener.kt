package app.ads

import android.view.View
import android.widget.LinearLayout
import app.bottommenu.BottomMenuView
import app.bottommenu.ClearOnDismissListener
import app.dialog.SheetDialog

/**
 * The bottom bar's "more" button: builds the grid sheet once, then fills and shows it.
 */
class ButtonClickListener(kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val menu = owner as BottomMenuView
        if (menu.dialog == null) {
            val grid = LinearLayout(menu.context)
            grid.orientation = LinearLayout.HORIZONTAL
            grid.setPadding(BottomMenuView.dp(8), BottomMenuView.dp(12), BottomMenuView.dp(8), BottomMenuView.dp(12))
            val sheet = SheetDialog(menu.context)
            sheet.setContentView(grid)
            sheet.setOnDismissListener(ClearOnDismissListener(menu))
            menu.gridLayout = grid
            menu.dialog = sheet
        }
        menu.populateGrid()
    }
}
