// Stand-in for the fragment manager's store of fragments that take permission results.
package fragments

class PermissionFragmentStore {
    val a = HashMap<String, PermissionFragment>()
    fun r(who: String): PermissionFragment? = a[who]
}
