// Stand-ins for androidx.activity's ActivityResult and its callback.
package activityresult

import android.content.Intent

class ActivityOutcome(@JvmField val resultCode: Int, @JvmField val data: Intent?)

interface ActivityResultReceiver {
    fun onActivityResultDelivered(resultInfo: Any?)
}
