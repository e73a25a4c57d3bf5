/*
 * Clears the owner's recorded grid row ids when the dialog it listens to is dismissed.
 */
package app.bottommenu

import android.content.DialogInterface

class ClearOnDismissListener(
    val owner: BottomMenuView
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        owner.rowIds.clear()
    }
}
