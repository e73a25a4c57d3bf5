// Stand-in for the Play-services connection result: a status code, 0 meaning success.
package com.google.android.gms.common

class ConnectionResult(val b: Int) {
    fun isSuccess() = b == 0

    companion object {
        @JvmField val RESULT_SUCCESS = ConnectionResult(0)
    }
}
