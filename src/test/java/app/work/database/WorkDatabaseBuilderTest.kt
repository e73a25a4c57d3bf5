package app.work.database

import c2.a_2
import org.junit.Assert.*
import org.junit.Test

class WorkDatabaseBuilderTest {
    @Test
    fun addMigrationsRecordsVersionsAndContainer() {
        val builder = WorkDatabaseBuilder(android.content.ContextWrapper(null), "work.db")
        val m1 = a_2(1, 2)
        builder.addMigrations(m1, a_2(2, 3))
        builder.addMigrations(a_2(3, 5))
        assertEquals(setOf(1, 2, 3, 5), builder.migrationVersions)
        assertEquals(mapOf(2 to m1), builder.migrationContainer.byStart[1])
    }
}
