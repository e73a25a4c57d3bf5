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
        val a = fa.b_2()
        val b = fa.b_2()
        assertEquals(listOf(true, false), listOf(cl(a, 1, b)(a, b), cl(a, 1, b)(a, a)))
        val slots = arrayOfNulls<CoroutineContext>(1)
        val count = Ref.IntRef()
        val element = object : AbstractCoroutineContextElement(ContinuationInterceptor) {}
        cl(slots, 2, count)(Unit, element)
        assertSame(element, slots[0])
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { cl(slots, 2, count)(Unit, element) }
    }

    @Test fun reusableHostRunsContentOrDeactivatesItsGroups() {
        val composer = j0.u_2()
        val active = j0.V_2(true)
        var ran = 0
        cl(K0.q_2(active), 3, { _: Any?, _: Any? -> ran++ })(composer, 0)
        assertEquals(1, ran)
        val node = object : j0.f_2 {}
        composer.D = j0.u_2.R(j0.u_2.T(intArrayOf(1, 0, 0, 2), arrayOf(node, "x", "y")), 0, 2, -1)
        composer.r += listOf(1, 5)
        composer.x = true
        active.a(false)
        cl(K0.q_2(active), 3, null)(composer, 0)
        assertEquals(listOf(0 to node, 1 to "x", 1 to "y"), composer.c.map { (it as j0.m_2).a to it.b })
        assertEquals(listOf(5, 2, -1), composer.r + composer.D.g + composer.y)
        assertFalse(composer.x)
        composer.D.g = 0
        cl(K0.q_2(active), 3, null)(composer, 0)
        assertEquals(listOf(2, 3), listOf(composer.D.g, composer.c.size))
        composer.l_2 = 1
        assertThrows(IllegalStateException::class.java) { cl(K0.q_2(active), 3, null)(composer, 0) }
    }

    @Test fun dragSlopAndScrollStep() {
        val tracker = I0.c_2()
        val change = H0.m_2()
        val offset = Ref.LongRef()
        cl(tracker, 6, offset)(change, y0.b_2(42L))
        assertEquals(listOf(listOf(change), true, 42L), listOf(tracker.a, change.c, offset.element))
        val value = Ref.FloatRef().apply { element = 10f }
        cl(value, 7, V.S_2 { it / 2 })(14f, 0f)
        assertEquals(12f, value.element)
    }

    @Test fun lazyItemShownOnlyWhileItsKeyHoldsTheIndex() {
        val composer = j0.u_2()
        val shown = ArrayList<Any?>()
        val items = object : a0.m_2 {
            override fun c() = mapOf<Any?, Int>("k" to 1)
            override fun f() = 2
            override fun a(index: Int): Any? = listOf("j", "k")[index]
        }
        val layout = a0.l({ key, _, _, _ -> shown += key }, { items })
        val moved = a0.k_2("k", j0.V_2(0))
        cl(layout, 8, moved)(composer, 0)
        cl(layout, 8, a0.k_2("z", j0.V_2(5)))(composer, 0)
        cl(layout, 8, a0.k_2("y", j0.V_2(0)))(composer, 0)
        assertEquals(listOf("k"), shown)
        assertEquals(1, moved.c.value)
        assertEquals(3, composer.c.count { it is Va.v_2 })
    }

    @Test fun measureAndLocalMap() {
        val layout = a0.l({ _, _, _, _ -> }, { null })
        val result = object : K0.y_2 {}
        var got: List<Any?>? = null
        val measure = { s: Any?, c: Any? -> got = listOf((s as a0.p_2).a, (c as e1.a_2).a); result }
        assertSame(result, cl(layout, 9, measure)(object : K0.r_2 {}, e1.a_2(7L)))
        assertEquals(listOf(layout, 7L), got)
        val kept = j0.Z_2.L()
        val added = j0.Z_2.L()
        val parent = n0.c_2(mapOf(kept to "old"))
        val provided = arrayOf(j0.Z_2(kept, "v", false), j0.Z_2(added, "w", false))
        assertEquals(mapOf(added to "w"), cl(provided, 10, parent)(j0.u_2(), 0))
        assertEquals(mapOf(kept to "v"), cl(arrayOf(j0.Z_2(kept, "v", true)), 10, parent)(j0.u_2(), 0))
    }
}
