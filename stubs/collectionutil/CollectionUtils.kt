// Stand-in for kotlin.collections.firstOrNull.
package collectionutil

object CollectionUtils {
    fun firstOrNull(items: Iterable<*>) = items.firstOrNull()
}
