// Stand-in for Compose's MutableVector holding awaiters.
package collections

/**
 * Growable array of awaiters; remove returns nothing, unlike Compose's MutableVector.remove.
 */
class AwaiterVector {
    @JvmField
    var items: Array<Any?> = arrayOfNulls(16)
    @JvmField
    var count = 0

    fun add(item: Any?) {
        if (count == items.size) items = items.copyOf(count * 2)
        items[count++] = item
    }

    fun remove(item: Any?) {
        val index = items.indexOf(item)
        if (index < 0 || index >= count) return
        System.arraycopy(items, index + 1, items, index, count - index - 1)
        items[--count] = null
    }

    fun clear() {
        items.fill(null, 0, count)
        count = 0
    }

    fun isEmpty() = count == 0
}
