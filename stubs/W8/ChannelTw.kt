// Stand-ins for the RPC channel and its transport listener, and a working gzip inflating buffer with its byte source.
package W8

import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.CRC32

interface W0_2 {
    fun T()
    fun e()
    fun m(status: V8.p0_2?)
    fun x(inUse: Boolean)
}

class P0_2(@JvmField val W: InUse, @JvmField val D: Any?) {
    @JvmField val F = AtomicBoolean()
    @JvmField var G = false
    fun m(shutdownNow: Boolean) {}

    fun interface InUse {
        fun w1(obj: Any?, inUse: Boolean)
    }

    companion object {
        fun i(channel: P0_2) {}
    }
}

class i0_2(@JvmField val L: Source, @JvmField val O: ByteArray = ByteArray(0), @JvmField var P: Int = 0, @JvmField val Q: Int = O.size) {
    @JvmField val M = CRC32()
    @JvmField var X = 0

    class Source(private val a: ByteArray) {
        private var b = 0
        val N get() = a.size - b

        fun E(): Int {
            if (N < 1) throw IndexOutOfBoundsException()
            return a[b++].toInt() and 0xff
        }

        fun x(dest: ByteArray, offset: Int, length: Int) {
            if (length > N) throw IndexOutOfBoundsException()
            System.arraycopy(a, b, dest, offset, length)
            b += length
        }
    }
}
