// Stand-in for the Play-services connection result: a status code, 0 meaning success.
package com.google.android.gms.common

class a_2(val b: Int) {
    fun g() = b == 0

    companion object {
        @JvmField val P = a_2(0)
    }
}
