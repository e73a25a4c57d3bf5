/*
 * Checks that the factory's threads run the given task, carry the given name and take the daemon
 * flag exactly as passed.
 */
package app.support

import org.junit.Assert.*
import org.junit.Test

class NamedThreadFactoryTest {
    @Test
    fun threadsGetNameAndDaemonFlag() {
        var ran = false
        val t = NamedThreadFactory("worker", true).newThread { ran = true }.apply { start(); join() }
        assertTrue(ran && t.name == "worker" && t.isDaemon)
        assertFalse(NamedThreadFactory("worker", false).newThread {}.isDaemon)
    }
}
