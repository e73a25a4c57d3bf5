// Stand-in for the saved-state registry's lifecycle observer.
package observers

import androidx.lifecycle.LifecycleObserver
import savedstate.StateRegistry

class RegistryObserver(kind: Int, registry: StateRegistry) : LifecycleObserver
