// Stand-ins for the error log, the state check and the size packer.
package c5

object V_2 {
    fun C(tag: String, msg: String, t: Throwable?) {
        util.Logs.error(tag, msg, t)
    }
}

object e3_2 {
    fun m(ok: Boolean, msg: String) = checks.Conditions.checkState(ok, msg)
}

object q2_2 {
    fun b(width: Float, height: Float) = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
