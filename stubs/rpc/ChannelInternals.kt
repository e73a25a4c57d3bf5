// Stand-ins for the RPC channel and its transport listener, and a working gzip inflating buffer with its byte source.
package rpc

import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.CRC32

interface ClientTransportListener {
    fun transportReady()
    fun transportTerminated()
    fun transportShutdown(status: ShutdownStatus?)
    fun transportInUse(inUse: Boolean)
}

class ManagedChannel(@JvmField val W: InUse, @JvmField val D: Any?) {
    @JvmField val F = AtomicBoolean()
    @JvmField var G = false
    fun m(shutdownNow: Boolean) {}

    fun interface InUse {
        fun w1(obj: Any?, inUse: Boolean)
    }

    companion object {
        fun i(channel: ManagedChannel) {}
    }
}

class GzipInflatingBuffer(@JvmField val gzippedData: Source, @JvmField val buffer: ByteArray = ByteArray(0), @JvmField var bufferStart: Int = 0, @JvmField val bufferEnd: Int = buffer.size) {
    @JvmField val crc = CRC32()
    @JvmField var bytesConsumed = 0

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
