// Stand-in for Room's migration container (kind 6): migrations stored by start and end version.
package db

import java.util.TreeMap

class MigrationContainer(kind: Int) {
    @JvmField
    val byStart = HashMap<Int, TreeMap<Int, SchemaMigration>>()

    fun c(vararg migrations: SchemaMigration) {
        for (migration in migrations) byStart.getOrPut(migration.a) { TreeMap() }[migration.b] = migration
    }
}
