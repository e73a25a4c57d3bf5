// Stand-in for the alert dialog's parameter holder (title, message, three buttons, dismiss listener).
package alert

import android.content.DialogInterface

class AlertParams {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeText: CharSequence? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var neutralText: CharSequence? = null
    var neutralListener: DialogInterface.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
}
