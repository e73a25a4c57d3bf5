// Stand-ins for the fragment manager's pending permission requests with the fragment store, one request, and a fragment that takes permission results.
package R1

import java.util.ArrayDeque

class L {
    @JvmField val C = ArrayDeque<I_2>()
    @JvmField val c = y2.i_2()
}

class I_2(@JvmField val L: String, @JvmField val requestCode: Int)

fun interface PermissionFragment {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
