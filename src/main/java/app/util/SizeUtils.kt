package app.util

object SizeUtils {
    /**
     * Turns a packed int size (width in the high 32 bits, height in the low 32 bits) into the same
     * layout of float bits.
     */
    fun toSize(packed: Long): Long = util.SizePacker.b((packed shr 32).toInt().toFloat(), packed.toInt().toFloat())
}
