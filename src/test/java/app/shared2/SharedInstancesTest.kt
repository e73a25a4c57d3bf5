package app.shared2

import org.junit.Assert.*
import org.junit.Test

class SharedInstancesTest {
    @Test
    fun oneSharedStateInAbstractHolder() {
        assertSame(SharedInstances.shared, SharedInstances::class.java.getField("shared").get(null))
        assertTrue(java.lang.reflect.Modifier.isAbstract(SharedInstances::class.java.modifiers))
    }
}
