// Stand-ins for the error log and the size packer.
package util

object ErrorLog {
    fun C(tag: String, msg: String, t: Throwable?) {
        Logs.error(tag, msg, t)
    }
}

object SizePacker {
    fun b(width: Float, height: Float) = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
