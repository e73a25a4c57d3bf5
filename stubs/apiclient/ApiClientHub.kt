// Stand-ins for the Google API client: its hub, states, composite client state and connection callbacks.
package apiclient

import android.content.Context
import android.os.Bundle
import api.ApiClientEntry
import api.ApiDescriptor
import app.core.MultiHolder
import com.google.android.gms.common.ConnectionResult
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

interface ApiCall

interface ClientState {
    fun connect()
    fun disconnectAll()
    fun onSaveState(bundle: Bundle?)
    fun onAuthResult(result: ConnectionResult, response: ApiDescriptor, fromRetry: Boolean)
    fun onSuspended(cause: Int)
    fun requireConnected(call: ApiCall): ApiCall
    fun isEnabled(): Boolean
}

interface ConnectionListener {
    fun onConnected(bundle: Bundle?)
    fun onConnectionFailed(result: ConnectionResult)
    fun setConnectionState(cause: Int, isFirst: Boolean)
}

class ClientOwner {
    @JvmField
    var requiredScopes: Set<Any> = emptySet()
}

class ApiClientHub(
    @JvmField val context: Context,
    @JvmField val clients: Map<Any, ApiClientEntry>,
    @JvmField val availability: Any? = null,
    @JvmField val clientSettings: Any? = null,
    @JvmField val apiFlags: Map<Any, Boolean> = emptyMap(),
    @JvmField val clientBuilder: Any? = null
) {
    @JvmField
    val lock: Lock = ReentrantLock()
    @JvmField
    val lockCondition: Condition = lock.newCondition()
    @JvmField
    val owner = ClientOwner()
    @JvmField
    var state: ClientState = MultiHolder(this)
}

class ConnectingState(
    hub: ApiClientHub,
    context: Context,
    availability: Any?,
    clientSettings: Any?,
    apiFlags: Map<Any, Boolean>,
    lock: Lock,
    clientBuilder: Any?
) : ClientState {
    @JvmField
    var started = false

    override fun disconnectAll() {
        started = true
    }

    override fun connect() {}
    override fun onSaveState(bundle: Bundle?) {}
    override fun onAuthResult(result: ConnectionResult, response: ApiDescriptor, fromRetry: Boolean) {}
    override fun onSuspended(cause: Int) {}
    override fun requireConnected(call: ApiCall) = call
    override fun isEnabled() = false
}

fun interface SuspensionCallbacks {
    fun onConnectionSuspended(cause: Int)
}

class CombinedClientState(@JvmField val callbacks: SuspensionCallbacks) {
    @JvmField
    val lock: Lock = ReentrantLock()
    @JvmField
    var suspendPending = false
    @JvmField
    var lastResult: ConnectionResult? = null

    companion object {
        @JvmStatic
        fun handleSuspension(state: CombinedClientState, cause: Int, isFirst: Boolean) {}

        @JvmStatic
        fun evaluateState(state: CombinedClientState) {}
    }
}
