// Stand-in for the RPC subchannel internals: transport listener contract, logger, serial executor, socket registry and the subchannel's state tasks.
package rpcimpl

import java.io.InputStream
import java.text.MessageFormat
import java.util.ArrayDeque
import java.util.concurrent.Executor
import rpc.Status
import transport.TransportHandle

interface TransportListener {
    fun ready()
    fun terminated()
    fun setFlowControl(b: Boolean)
    fun shutdown(p: Status)
}

interface MessageSource {
    fun next(): InputStream?
}

class LogId(@JvmField val type: String, @JvmField val id: Long) {
    override fun toString() = "$type<$id>"
}

interface ConnectionTransport {
    fun getLogId(): LogId
}

class ChannelLogger {
    @JvmField
    val lines = ArrayList<String>()

    /**
     * Every message is kept whatever its level, whereas gRPC's channel logger routes messages to
     * its trace and java.util.logging according to level.
     */
    fun logMessage(message: String, level: Int) {
        lines.add(message)
    }

    fun logFormatted(level: Int, format: String, vararg args: Any?) {
        lines.add(MessageFormat.format(format, *args))
    }
}

class SyncContext : Executor {
    private val queue = ArrayDeque<Runnable>()
    private var draining = false

    override fun execute(task: Runnable) {
        queue.add(task)
        if (draining) return
        draining = true
        try {
            // A task that throws ends the drain and the exception reaches the caller, with later
            // tasks left queued. gRPC's SynchronizationContext instead hands it to its
            // uncaught-exception handler and keeps draining.
            while (true) (queue.poll() ?: break).run()
        } finally {
            draining = false
        }
    }
}

class ChannelStats {
    @JvmField
    val sockets = HashMap<Long, Any?>()
}

class Subchannel {
    enum class State { IDLE, READY, TRANSIENT_FAILURE }

    @JvmField val logger = ChannelLogger()
    @JvmField val syncContext = SyncContext()
    @JvmField val channelStats = ChannelStats()
    @JvmField var state = State.IDLE
    @JvmField var pendingTransport: ConnectionTransport? = null
    @JvmField var activeTransport: ConnectionTransport? = null
    @JvmField val transports = ArrayList<ConnectionTransport>()
    @JvmField val inUse = LinkedHashSet<ConnectionTransport>()

    companion object {
        @JvmStatic
        fun describe(status: Status) = status.code + (status.description?.let { "($it)" } ?: "")
    }
}

class InUseStateTask(
    kind: Int,
    private val subchannel: Subchannel,
    private val transport: ConnectionTransport,
    private val inUse: Boolean
) : Runnable {
    override fun run() {
        if (inUse) subchannel.inUse.add(transport) else subchannel.inUse.remove(transport)
    }
}

class ListenerTask(private val listener: TransportHandle, private val kind: Int) : Runnable {
    override fun run() {
        val subchannel = listener.holder as Subchannel
        val transport = listener.state as ConnectionTransport
        if (kind == 0) {
            if (subchannel.pendingTransport === transport) {
                subchannel.activeTransport = transport
                subchannel.pendingTransport = null
                subchannel.state = Subchannel.State.READY
            }
        } else {
            subchannel.transports.remove(transport)
        }
    }
}

class StatusTask(private val listener: TransportHandle, kind: Int, status: Status) : Runnable {
    override fun run() {
        val subchannel = listener.holder as Subchannel
        val transport = listener.state
        if (subchannel.activeTransport === transport) {
            subchannel.activeTransport = null
            subchannel.state = Subchannel.State.IDLE
        } else if (subchannel.pendingTransport === transport) {
            subchannel.pendingTransport = null
            subchannel.state = Subchannel.State.TRANSIENT_FAILURE
        }
    }
}
