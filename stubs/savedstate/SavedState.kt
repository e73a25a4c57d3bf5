// Stand-in for androidx.savedstate: owner, state provider, registry data and the recreator observer.
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import collection.IterableMap

interface StateOwner {
    fun getLifecycle(): Lifecycle
}

fun interface StateProvider {
    fun saveState(): Bundle
}

class StateRegistry {
    @JvmField var attached = false
    @JvmField var restored = false
    @JvmField var restoredState: Bundle? = null
    @JvmField val components = IterableMap()
}

class Recreator(owner: StateOwner) : LifecycleObserver
