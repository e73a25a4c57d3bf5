// Stand-ins for the shrunk androidx.lifecycle Observer and LifecycleOwner.
package androidx.lifecycle

interface LiveDataObserver {
    fun x(o: Any?)
}

interface LifecycleOwner
