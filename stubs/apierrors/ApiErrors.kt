// Stand-in for the Google API exception factory.
package apierrors

import api.ApiFailure
import com.google.android.gms.common.api.Status

object ApiErrors {
    fun fromStatus(status: Status) = ApiFailure(status)
}
