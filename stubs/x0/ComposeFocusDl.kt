// Stand-in for Compose focus properties.
package x0

class f_2 {
    var a = true
    fun b(canFocus: Boolean) { a = canFocus }
}
