package links

import android.app.Activity

object PrintJobNamer {
    /**
     * The app's label followed by " Document".
     */
    @JvmStatic
    fun jobName(activity: Activity): String =
        "${activity.applicationInfo.loadLabel(activity.packageManager)} Document"
}
