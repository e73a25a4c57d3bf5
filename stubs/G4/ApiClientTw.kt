// Stand-ins for the API client's connection callbacks and the combined client state they update.
package G4

import android.os.Bundle
import com.google.android.gms.common.a_2
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

interface Q_2 {
    fun R(cause: Int, fromReceiver: Boolean)
    fun a0(result: a_2?)
    fun g(bundle: Bundle?)
}

class p_2(@JvmField val i: Callbacks, @JvmField val o: a_2?) {
    @JvmField val q: Lock = ReentrantLock()
    @JvmField var p = false
    @JvmField var m: Bundle? = null
    @JvmField var n: a_2? = null

    fun interface Callbacks {
        fun onConnectionSuspended(cause: Int)
    }

    companion object {
        fun j(state: p_2, cause: Int, fromReceiver: Boolean) {}
        fun k(state: p_2) {}
    }
}
