package app.util

object SizeUtils {
    /**
     * Turns a packed int size (width in the high 32 bits, height in the low 32 bits) into the same
     * layout of float bits.
     */
    fun toSize(packed: Long): Long {
        val width = (packed shr 32).toInt().toFloat()
        val height = packed.toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
