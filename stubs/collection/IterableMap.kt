// Stand-in for an insertion-ordered map that tracks its live iterators, and its iterator that also sees later additions.
package collection

import java.util.AbstractMap.SimpleImmutableEntry
import java.util.WeakHashMap

class IterableMap {
    @JvmField
    val iterators = WeakHashMap<AdditionIterator, Boolean>()

    internal val entries = ArrayList<Map.Entry<Any?, Any?>>()

    fun putIfAbsent(key: Any?, value: Any?): Any? {
        entries.firstOrNull { it.key == key }?.let { return it.value }
        entries.add(SimpleImmutableEntry(key, value))
        return null
    }
}

class AdditionIterator(private val map: IterableMap) : Iterator<Map.Entry<*, *>> {
    private var index = 0

    override fun hasNext() = index < map.entries.size

    override fun next(): Map.Entry<*, *> = map.entries[index++]
}
