/*
 * Four threads each release 100 distinct objects into a 400-slot pool; draining with acquire until
 * null must return exactly those 400.
 */
package pool

import org.junit.Assert.*
import org.junit.Test

class SynchronizedPoolTest {
    @Test
    fun concurrentReleasesAllKept() {
        val p = SynchronizedPool<Any>(400)
        val items = List(400) { Any() }
        val threads = items.chunked(100).map { part -> Thread { part.forEach { p.release(it) } }.apply { start() } }
        threads.forEach { it.join() }
        assertEquals(items.toSet(), generateSequence { p.acquire() }.toSet())
    }
}
