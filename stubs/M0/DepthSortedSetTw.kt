// Working replacement for the layout-node set sorted by depth, with its node and comparator.
package M0

import java.util.TreeSet

class C_2(val a: Int, val b: Boolean = true) {
    fun z() = b
}

class V_2(kind: Int) : Comparator<C_2> {
    override fun compare(x: C_2, y: C_2) =
        if (x.a != y.a) x.a.compareTo(y.a) else System.identityHashCode(x).compareTo(System.identityHashCode(y))
}

class f0_2(comparator: V_2) : TreeSet<C_2>(comparator)

class m_2 : () -> Any? {
    override fun invoke(): Any? = HashMap<C_2, Int>()

    companion object {
        val M = m_2()
    }
}
