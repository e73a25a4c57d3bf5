// Stand-in for unpacking a packed size into width and height.
package compose.geometry

object PackedSize {
    fun c(size: Long) = Float.fromBits((size shr 32).toInt())
    fun a(size: Long) = Float.fromBits(size.toInt())
}
