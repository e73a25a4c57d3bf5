// Stand-in for Compose pointer changes and pointer-id equality.
package pointer

class PointerChange(@JvmField val id: Long, @JvmField val pressed: Boolean)

object PointerIds {
    fun same(a: Long, b: Long) = a == b
}
