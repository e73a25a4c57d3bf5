// Stand-in for unpacking a packed size into width and height.
package y0

object e_2 {
    fun c(size: Long) = Float.fromBits((size shr 32).toInt())
    fun a(size: Long) = Float.fromBits(size.toInt())
}
