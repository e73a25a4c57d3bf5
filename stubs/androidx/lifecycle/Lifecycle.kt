// Stand-in for Lifecycle under the shrunk member names f() (current state) and a() (add observer).
package androidx.lifecycle

interface LifecycleObserver

open class Lifecycle(@JvmField var state: State = State.INITIALIZED) {
    enum class State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    @JvmField
    val observers = ArrayList<LifecycleObserver>()

    open fun f(): State = state

    open fun a(observer: LifecycleObserver) {
        observers.add(observer)
    }
}
