/*
 * Keeps up to maxPoolSize instances in an array used as a stack. Release and push store at index
 * size and raise it, acquire takes and clears the top slot and lowers it, so items[0 until size]
 * always holds the pooled instances.
 */
package pool

/**
 * A simple, non-synchronized implementation of a [Pool].
 */
open class SimplePool<T>(maxPoolSize: Int) : Pool<T> {
    @JvmField
    val items: Array<Any?>

    @JvmField
    var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = Array(maxPoolSize) { null }
    }

    constructor() : this(256)

    /**
     * Same as release but with no duplicate check and no result, so a full pool silently drops the
     * instance.
     */
    open fun push(instance: T) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the filled prefix: releasing an object already pooled throws
        // IllegalStateException, and a full pool returns false.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]

            @Suppress("UNCHECKED_CAST")
            instance as T
            // Clearing the slot drops the pool's reference to the handed-out instance.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
