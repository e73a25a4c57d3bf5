// Stand-in for Compose's mutable vector.
package compose.collection

class MutableVector : ArrayList<Any?>() {
    fun d(element: Any?) { add(element) }
}
