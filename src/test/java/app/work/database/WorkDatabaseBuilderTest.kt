/*
 * Checks that migrations added over several calls accumulate: every start and end version is
 * recorded, and the container indexes each migration by start, then end.
 */
package app.work.database

import db.SchemaMigration
import org.junit.Assert.*
import org.junit.Test

class WorkDatabaseBuilderTest {
    @Test
    fun addMigrationsRecordsVersionsAndContainer() {
        val builder = WorkDatabaseBuilder(android.content.ContextWrapper(null), "work.db")
        val m1 = SchemaMigration(1, 2)
        builder.addMigrations(m1, SchemaMigration(2, 3))
        builder.addMigrations(SchemaMigration(3, 5))
        assertEquals(setOf(1, 2, 3, 5), builder.migrationVersions)
        assertEquals(mapOf(2 to m1), builder.migrationContainer.byStart[1])
    }
}
