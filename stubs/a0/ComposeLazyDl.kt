// Stand-ins for Compose lazy layout: item content factory, item provider, cached item and measure scope.
package a0

class l(val a: H, val b: () -> Any?) {
    fun interface H { fun d(key: Any?, content: Any?, composer: j0.u_2, changed: Int) }
}

interface m_2 {
    fun c(): Map<Any?, Int>
    fun f(): Int
    fun a(index: Int): Any?
}

class k_2(val a: Any?, val c: j0.V_2)
class p_2(val a: l, b: K0.r_2)
