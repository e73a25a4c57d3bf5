// Stand-ins for the Compose runtime: composer, slot reader and table, runtime helpers, node callbacks, provided values.
package compose.runtime

/**
 * The slot table stores two ints per group: 1 in the first marks a node, and the second is its
 * data anchor. For groups [1,3], group 0 is a node whose value is slots[3] and whose slot anchor
 * is 4. changed reports whether a value differs from the previous call's.
 */
open class Composer {
    var groupNodeCount = 0
    val inserting = false
    var reader = SlotReader(SlotTable(IntArray(0), emptyArray()), 0, 0, -1)
    val invalidations = ArrayList<Int>()
    var reusing = false
    var root: android.view.ViewGroup? = null
    var reusingGroup = -1
    val changes = ArrayList<Any?>()
    private var last: Any? = null
    open fun skipping() = false
    fun skipToGroupEnd() {}
    fun startReplaceableGroup(key: Int) {}
    fun end(isNode: Boolean) {}
    fun U(value: Any?) {}
    fun changed(value: Boolean): Boolean = (last != value).also { last = value }
    fun skipCurrentGroup() = reader.skipToGroupEnd()
    fun recordChange(change: Any?) { changes += change }

    class SlotTable(val groups: IntArray, val slots: Array<Any?>) {
        val groupsSize = groups.size / 2
        val slotsSize = slots.size
    }

    class SlotReader(val table: SlotTable, var currentGroup: Int, val currentEnd: Int, val parent: Int) {
        val groups = table.groups
        val slots = table.slots
        fun node(group: Int): Any? = if (ComposerHelpers.isNode(groups, group)) slots[ComposerHelpers.dataAnchor(groups, group)] else null
        fun reposition(group: Int) { currentGroup = group }
        fun skipToGroupEnd() { currentGroup = currentEnd }
    }
}

object ComposerHelpers {
    fun composeRuntimeError(message: String): Nothing = throw IllegalStateException(message)
    fun isNode(groups: IntArray, group: Int) = groups[2 * group] == 1
    fun dataAnchor(groups: IntArray, group: Int) = groups[2 * group + 1]
    fun slotAnchor(groups: IntArray, group: Int) = dataAnchor(groups, group) + if (isNode(groups, group)) 1 else 0
    fun removeRange(invalidations: MutableList<Int>, start: Int, end: Int) { invalidations.removeAll { it in start until end } }
    fun disposableEffect(key: Any?, effect: Any?, composer: Composer) = composer.recordChange(effect)
}

interface NodeLifecycleCallback
class ComposerChange(val a: Int, val b: Any?)
class ComposeDisposable

class ProvidedLocalValue(val a: CompositionLocal, val b: Any?, val c: Boolean) {
    class CompositionLocal { fun t1(value: Any?, composer: Composer): Any? = value }
}
