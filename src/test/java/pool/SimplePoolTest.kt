/*
 * Checks the pool's rules: capacity caps releases, an object already held can't be released again,
 * acquire returns the last released first and clears its slot, three pushes with one repeat leave
 * size 2, the default has 256 slots and capacity 0 is rejected.
 */
package pool

import org.junit.Assert.*
import org.junit.Test

class SimplePoolTest {
    @Test
    fun releaseAcquireAndRules() {
        val p = SimplePool<Any>(2)
        val (a, b) = listOf(Any(), Any())
        assertTrue(p.release(a) && p.release(b) && !p.release(Any()))
        assertEquals("Already in the pool!", assertThrows(IllegalStateException::class.java) { p.release(a) }.message)
        assertEquals(listOf(b, null, a, null), listOf(p.acquire(), p.items[1], p.acquire(), p.acquire()))
        p.push(a)
        p.push(a)
        p.push(b)
        assertEquals(listOf(2, 256), listOf(p.size, SimplePool<Any>().items.size))
        assertThrows(IllegalArgumentException::class.java) { SimplePool<Any>(0) }
    }
}
