package pool

/**
 * A [Pool] implementation that is safe for concurrent access from multiple
 * threads.
 */
class SynchronizedPool<T>(size: Int) : SimplePool<T>(size) {
    /**
     * Every overridden operation locks on this object, so release's duplicate check and insert
     * happen as one step.
     */
    @JvmField
    val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }

    override fun push(instance: T) {
        synchronized(lock) { super.push(instance) }
    }
}
