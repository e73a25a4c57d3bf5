// Stand-ins for the fragment manager's pending permission requests with the fragment store, one request, and a fragment that takes permission results.
package fragments

import java.util.ArrayDeque

class FragmentManager {
    @JvmField val C = ArrayDeque<PendingPermissionRequest>()
    @JvmField val c = PermissionFragmentStore()
}

class PendingPermissionRequest(@JvmField val L: String, @JvmField val requestCode: Int)

fun interface PermissionFragment {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
