// Stand-in for Compose's mutable vector.
package k0

class g_2 : ArrayList<Any?>() {
    fun d(element: Any?) { add(element) }
}
