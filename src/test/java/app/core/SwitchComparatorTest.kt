/*
 * Checks how SwitchComparator orders two values, depending on its mode number and the object it is
 * built with. Buttons in a toggle group are compared by their state and then by their position.
 * Other modes use a ranking function, a rendered string, or the distance to a target Rational.
 */
package app.core

import android.util.Rational
import com.google.android.material.button.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SwitchComparatorTest {
    @Test
    fun buttonsByCheckedThenPressedThenIndex() {
        val group = MaterialButtonToggleGroup(RuntimeEnvironment.getApplication())
        val (a, b, c) = List(3) { MaterialButton(group.context).also(group::addView) }
        val cmp = SwitchComparator(0, group)
        // Neither button has any state set yet, so a (index 0) comes before c (index 2) only
        // because of its position in the group.
        assertTrue(cmp.compare(a, c) < 0)
        a.isPressed = true
        // Pressing a is enough to move it after c, which is not pressed, even though a still has
        // the lower index.
        assertTrue(cmp.compare(a, c) > 0)
        c.c0 = true
        // With c0 set on c, c now sorts after both a and b, whatever their pressed state or index.
        assertTrue(cmp.compare(a, c) < 0 && cmp.compare(b, c) < 0)
    }

    @Test
    fun rankTypeAndRationalModes() {
        // The result is the difference of the two ranks: the String ranks 1 and the Int ranks 3,
        // giving 1 - 3 = -2.
        assertEquals(-2, SwitchComparator(1, ordering.PriorityRanker { if (it is String) 1 else 3 }).compare("a", 5))
        val same = SwitchComparator(1, ordering.PriorityRanker { 0 })
        // When both ranks are equal, a String and an Int still compare as unequal, but two Strings
        // compare as equal.
        assertTrue(same.compare("x", 1) > 0 && same.compare("x", "y") == 0)
        val rendered = SwitchComparator(2, callbacks.Callback { "kotlin.$it" })
        // The values are compared by their rendered text, "kotlin.Int" against "kotlin.String",
        // and 'I' sorts before 'S'.
        assertTrue(rendered.compare(types.KotlinType("Int"), types.KotlinType("String")) < 0)
        val near = SwitchComparator(7, Rational(1, 2))
        // Distances to 1/2 are 1/6 for 1/3 and 1/4 for both 3/4 and 1/4, so the results are -1,
        // then 1 for the swapped pair, then 0 for the tie.
        assertEquals(listOf(-1, 1, 0), listOf(near.compare(Rational(1, 3), Rational(3, 4)),
            near.compare(Rational(3, 4), Rational(1, 3)), near.compare(Rational(1, 4), Rational(3, 4))))
        val unset = SwitchComparator()
        // With no target set, equal values such as 1/2 and 2/4 return 0 before any target is
        // needed, while unequal values reach the missing target and throw.
        assertEquals(0, unset.compare(Rational(1, 2), Rational(2, 4)))
        assertThrows(NullPointerException::class.java) { unset.compare(Rational(1, 3), Rational(3, 4)) }
    }
}
