package app.ads

import android.content.DialogInterface
import android.util.Log

/** Dismissal of the "Rate App" dialog. */
class RatingDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Log.i("p2", "Rate App dialog dismissed")
    }
}
