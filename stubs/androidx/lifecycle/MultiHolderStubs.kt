// Stand-ins for the shrunk androidx.lifecycle Observer and LifecycleOwner.
package androidx.lifecycle

interface D_2 {
    fun x(o: Any?)
}

interface s_2
