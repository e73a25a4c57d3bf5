// Stand-in for the object-pool contract.
package pool

interface Pool<T> {
    fun acquire(): T?
    fun release(instance: T): Boolean
}
