// Stand-in for the Compose helper that gives the empty composition-local map.
package compose

object LocalMapFactory {
    fun b() = compose.runtime.PersistentLocalMap.N
}
