// Stand-ins for the API client's connection callbacks and the combined client state they update.
package apiclient

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

interface ConnectionCallbacks {
    fun onConnectionSuspended(cause: Int, fromReceiver: Boolean)
    fun onConnectionFailed(result: ConnectionResult?)
    fun onConnected(bundle: Bundle?)
}

class CompositeClientState(@JvmField val i: Callbacks, @JvmField val o: ConnectionResult?) {
    @JvmField val lock: Lock = ReentrantLock()
    @JvmField var suspendPending = false
    @JvmField var m: Bundle? = null
    @JvmField var result: ConnectionResult? = null

    fun interface Callbacks {
        fun onConnectionSuspended(cause: Int)
    }

    companion object {
        fun handleSuspension(state: CompositeClientState, cause: Int, fromReceiver: Boolean) {}
        fun evaluateState(state: CompositeClientState) {}
    }
}
