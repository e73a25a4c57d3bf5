// Stand-ins for the Compose runtime: composer, slot reader and table, runtime helpers, node callbacks, provided values.
package compose.runtime

open class Composer {
    var l_2 = 0
    val L = false
    var reader = SlotReader(SlotTable(IntArray(0), emptyArray()), 0, 0, -1)
    val r = ArrayList<Int>()
    var x = false
    var root: android.view.ViewGroup? = null
    var y = -1
    val c = ArrayList<Any?>()
    private var last: Any? = null
    open fun skipping() = false
    fun skipToGroupEnd() {}
    fun startReplaceableGroup(key: Int) {}
    fun end(isNode: Boolean) {}
    fun U(value: Any?) {}
    fun e(value: Boolean): Boolean = (last != value).also { last = value }
    fun N() = reader.l()
    fun G(change: Any?) { c += change }

    class SlotTable(val L: IntArray, val s: Array<Any?>) {
        val M = L.size / 2
        val O = s.size
    }

    class SlotReader(val a: SlotTable, var g: Int, val h: Int, val i: Int) {
        val b = a.L
        val d = a.s
        fun h(group: Int): Any? = if (ComposerHelpers.m(b, group)) d[ComposerHelpers.i(b, group)] else null
        fun j(group: Int) { g = group }
        fun l() { g = h }
    }
}

object ComposerHelpers {
    fun u(message: String): Nothing = throw IllegalStateException(message)
    fun m(groups: IntArray, group: Int) = groups[2 * group] == 1
    fun i(groups: IntArray, group: Int) = groups[2 * group + 1]
    fun r(groups: IntArray, group: Int) = i(groups, group) + if (m(groups, group)) 1 else 0
    fun q(invalidations: MutableList<Int>, start: Int, end: Int) { invalidations.removeAll { it in start until end } }
    fun b(key: Any?, effect: Any?, composer: Composer) = composer.G(effect)
}

interface NodeLifecycleCallback
class ComposerChange(val a: Int, val b: Any?)
class ComposeDisposable

class ProvidedLocalValue(val a: CompositionLocal, val b: Any?, val c: Boolean) {
    class CompositionLocal { fun t1(value: Any?, composer: Composer): Any? = value }
}
