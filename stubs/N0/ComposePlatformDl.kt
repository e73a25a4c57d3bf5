// Stand-ins for Compose UI platform types: saveable registry, merged slot/item lambda, scroll observation scope and accessibility owner.
package N0

class d0_2

class Z_2(a: Int, val b: Int, val c: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (b == 3) (c as j0.u_2).G(j0.m_2(1, p2))
        return Unit
    }
}

class B0_2 {
    var M: List<B0_2> = emptyList()
}

class C_2 {
    val d = V()
    val F: Any? = null
    val e = ArrayList<B0_2>()
    fun g(scope: B0_2) { e += scope }

    class V { val snapshotObserver = O() }
    class O { fun a(scope: Any?, onChanged: Any?, block: () -> Unit) = block() }
}
