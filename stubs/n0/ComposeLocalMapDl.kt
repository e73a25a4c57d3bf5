// Stand-ins for Compose's persistent composition-local map and its builder.
package n0

class c_2(map: Map<Any?, Any?>) : l0.d_2, Map<Any?, Any?> by map {
    companion object { val N = c_2(emptyMap()) }
}

class e_2(initial: c_2) {
    private val map = LinkedHashMap<Any?, Any?>(initial)
    fun put(key: Any?, value: Any?) = map.put(key, value)
    fun a() = c_2(LinkedHashMap(map))
}
