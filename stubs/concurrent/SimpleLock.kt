// Stand-in for kotlin-reflect's simple lock.
package concurrent

interface SimpleLock {
    fun lock()
    fun unlock()
}
