/*
 * Drives the ComposableLambda kinds that need no activity, each built through cl from two captured
 * values and a kind number. Cases cover comparing arguments with a captured pair, storing a
 * context element in a slot array, and running or deactivating a reusable subcomposition. They
 * also cover pointer and scroll steps, showing a lazy item only while its key still maps to its
 * stored index, measuring, and merging provided composition locals over a parent map.
 */
package app.ads

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test

class ComposableLambdaLibraryTest {
    private fun cl(first: Any?, kind: Int, second: Any?) = ComposableLambda(first, kind, second)

    @Test fun pairEqualityAndContextFlattening() {
        val a = descriptors.CallableDescriptor()
        val b = descriptors.CallableDescriptor()
        // With a then b captured, (a, b) matches and (a, a) does not, so the second argument is
        // compared too.
        assertEquals(listOf(true, false), listOf(cl(a, 1, b)(a, b), cl(a, 1, b)(a, a)))
        val slots = arrayOfNulls<CoroutineContext>(1)
        val count = Ref.IntRef()
        val element = object : AbstractCoroutineContextElement(ContinuationInterceptor) {}
        // Kind 2 writes the element at the counter's index and advances the counter, so the second
        // call runs past the one-slot array and throws.
        cl(slots, 2, count)(Unit, element)
        assertSame(element, slots[0])
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { cl(slots, 2, count)(Unit, element) }
    }

    @Test fun reusableHostRunsContentOrDeactivatesItsGroups() {
        val composer = compose.runtime.Composer()
        val active = compose.runtime.MutableState(true)
        var ran = 0
        // While the state is active, kind 3 simply runs its content lambda once.
        cl(compose.layout.SubcomposeNodeState(active), 3, { _: Any?, _: Any? -> ran++ })(composer, 0)
        assertEquals(1, ran)
        val node = object : compose.runtime.NodeLifecycleCallback {}
        // The reader gets a table whose slots hold a lifecycle-aware node and two plain values,
        // giving deactivation something to record.
        composer.reader = compose.runtime.Composer.SlotReader(compose.runtime.Composer.SlotTable(intArrayOf(1, 0, 0, 2), arrayOf(node, "x", "y")), 0, 2, -1)
        composer.invalidations += listOf(1, 5)
        composer.reusing = true
        active.set(false)
        // With the state inactive and reuse on, each slot yields a recorded change, with the node
        // tagged apart from the plain values. Invalidation 1 inside the skipped groups is dropped
        // while 5 survives. The reader jumps to group 2, the reusing group resets to -1 and reuse
        // ends.
        cl(compose.layout.SubcomposeNodeState(active), 3, null)(composer, 0)
        assertEquals(listOf(0 to node, 1 to "x", 1 to "y"), composer.changes.map { (it as compose.runtime.ComposerChange).a to it.b })
        assertEquals(listOf(5, 2, -1), composer.invalidations + composer.reader.currentGroup + composer.reusingGroup)
        assertFalse(composer.reusing)
        // Rewound and no longer reusing, the groups are skipped again without adding changes.
        composer.reader.currentGroup = 0
        cl(compose.layout.SubcomposeNodeState(active), 3, null)(composer, 0)
        assertEquals(listOf(2, 3), listOf(composer.reader.currentGroup, composer.changes.size))
        // A nonzero groupNodeCount at this point fails the inactive path's state check.
        composer.groupNodeCount = 1
        assertThrows(IllegalStateException::class.java) { cl(compose.layout.SubcomposeNodeState(active), 3, null)(composer, 0) }
    }

    @Test fun dragSlopAndScrollStep() {
        val tracker = compose.pointer.PointerVelocityTracker()
        val change = compose.pointer.PointerInputChange()
        val offset = Ref.LongRef()
        // Kind 6 passes the change to the tracker and copies the boxed offset's raw value 42 into
        // the ref.
        cl(tracker, 6, offset)(change, compose.geometry.BoxedOffset(42L))
        assertEquals(listOf(listOf(change), true, 42L), listOf(tracker.a, change.c, offset.element))
        val value = Ref.FloatRef().apply { element = 10f }
        // Kind 7 starts from 10, is given 14 and goes through a scope that returns half of what it
        // is asked to scroll. The value ends at 12.
        cl(value, 7, compose.scroll.ScrollScope { it / 2 })(14f, 0f)
        assertEquals(12f, value.element)
    }

    @Test fun lazyItemShownOnlyWhileItsKeyHoldsTheIndex() {
        val composer = compose.runtime.Composer()
        val shown = ArrayList<Any?>()
        val items = object : compose.lazy.LazyItemProvider {
            override fun c() = mapOf<Any?, Int>("k" to 1)
            override fun f() = 2
            override fun a(index: Int): Any? = listOf("j", "k")[index]
        }
        // The provider maps key k to index 1 over the item list j, k, and the content lambda
        // records every key it is asked to show.
        val layout = compose.lazy.LazyItemContentFactory({ key, _, _, _ -> shown += key }, { items })
        val moved = compose.lazy.CachedItemContent("k", compose.runtime.MutableState(0))
        // k still sits at index 1, so it is shown and its state moves from 0 to 1. z (stored 5)
        // and y are neither mapped nor at their stored index, so they show nothing, yet each of
        // the three calls still registers one effect.
        cl(layout, 8, moved)(composer, 0)
        cl(layout, 8, compose.lazy.CachedItemContent("z", compose.runtime.MutableState(5)))(composer, 0)
        cl(layout, 8, compose.lazy.CachedItemContent("y", compose.runtime.MutableState(0)))(composer, 0)
        assertEquals(listOf("k"), shown)
        assertEquals(1, moved.c.value)
        assertEquals(3, composer.changes.count { it is compose.runtime.EffectLambda })
    }

    @Test fun measureAndLocalMap() {
        val layout = compose.lazy.LazyItemContentFactory({ _, _, _, _ -> }, { null })
        val result = object : compose.layout.MeasureResult {}
        var got: List<Any?>? = null
        val measure = { s: Any?, c: Any? -> got = listOf((s as compose.lazy.LazyMeasureScope).a, (c as compose.unit.BoxedConstraints).a); result }
        // Kind 9 passes the factory and the unboxed constraints 7 to the measure lambda and
        // returns its result as is.
        assertSame(result, cl(layout, 9, measure)(object : compose.layout.SubcomposeMeasureScope {}, compose.unit.BoxedConstraints(7L)))
        assertEquals(listOf(layout, 7L), got)
        val kept = compose.runtime.ProvidedLocalValue.CompositionLocal()
        val added = compose.runtime.ProvidedLocalValue.CompositionLocal()
        val parent = compose.runtime.PersistentLocalMap(mapOf(kept to "old"))
        val provided = arrayOf(compose.runtime.ProvidedLocalValue(kept, "v", false), compose.runtime.ProvidedLocalValue(added, "w", false))
        // Kind 10 returns only what should override the parent. kept already has a parent entry,
        // so its new value v is left out unless its flag is true, while added, absent from the
        // parent, is included.
        assertEquals(mapOf(added to "w"), cl(provided, 10, parent)(compose.runtime.Composer(), 0))
        assertEquals(mapOf(kept to "v"), cl(arrayOf(compose.runtime.ProvidedLocalValue(kept, "v", true)), 10, parent)(compose.runtime.Composer(), 0))
    }
}
