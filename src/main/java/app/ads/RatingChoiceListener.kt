package app.ads

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.web2native.MainActivity

/**
 * Buttons of the "Rate App" dialog. 1 (RATE NOW) opens the app's store page and 2 (NO, THANKS) stop later
 * prompts; 3 (REMIND ME LATER) changes nothing, so the dialog comes back after the 15-day wait.
 */
class RatingChoiceListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 3) return
        MainActivity.prefs.edit().putBoolean("inAppReviewPermission", false).apply()
        if (kind == 1) {
            val activity = WebScripts.activity
            val page = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
            activity.startActivity(Intent(Intent.ACTION_VIEW, page))
        }
    }
}
