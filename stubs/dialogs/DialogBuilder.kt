// Working replacement for the alert dialog builder: builds a platform AlertDialog from its parameters.
package dialogs

import alert.AlertParams
import android.app.AlertDialog
import android.content.Context

class DialogBuilder(private val context: Context) {
    val params = AlertParams()

    fun create(): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(params.title)
            .setMessage(params.message)
            .setPositiveButton(params.positiveText, params.positiveListener)
            .setNegativeButton(params.negativeText, params.negativeListener)
            .setNeutralButton(params.neutralText, params.neutralListener)
            .setOnDismissListener(params.dismissListener)
            .create()
}
