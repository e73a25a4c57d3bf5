// Stand-in for kotlin-reflect's simple lock.
package Ua

interface o_2 {
    fun lock()
    fun unlock()
}
