// Stand-ins for Compose's persistent composition-local map and its builder.
package compose.runtime

class PersistentLocalMap(map: Map<Any?, Any?>) : CompositionLocalMap, Map<Any?, Any?> by map {
    companion object { val N = PersistentLocalMap(emptyMap()) }
}

class PersistentLocalMapBuilder(initial: PersistentLocalMap) {
    private val map = LinkedHashMap<Any?, Any?>(initial)
    fun put(key: Any?, value: Any?) = map.put(key, value)
    fun a() = PersistentLocalMap(LinkedHashMap(map))
}
