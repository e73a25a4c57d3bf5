// Stand-in for Room's migration container (kind 6): migrations stored by start and end version.
package Y0

import java.util.TreeMap

class j_2(kind: Int) {
    @JvmField
    val byStart = HashMap<Int, TreeMap<Int, c2.a_2>>()

    fun c(vararg migrations: c2.a_2) {
        for (migration in migrations) byStart.getOrPut(migration.a) { TreeMap() }[migration.b] = migration
    }
}
