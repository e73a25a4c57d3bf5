// Stand-ins for Google API client entries, API descriptors and the ApiException.
package api

import com.google.android.gms.common.api.Status

fun interface ApiClientEntry {
    fun disconnect()
}

class ApiDescriptor

class ApiFailure(@JvmField val status: Status) : Exception("${status.L}: ")
