// Stand-in for Material's swipe-dismiss visibility callback.
package sheets

fun interface VisibilityCallback {
    fun onVisibilityChanged(event: Int)
}
