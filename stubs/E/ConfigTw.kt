// Stand-ins for the camera config: an option key, its priority, a config of options and the readable-config role.
package E

class b_2(val a: String)

enum class q_2 { OPTIONAL }

class r_2(private val a: Map<b_2?, Any?>) {
    fun A(matcher: C.f_2?) {}
    fun B(o: b_2?) = a.containsKey(o)
    fun Q(o: b_2?): Any? = if (B(o)) a[o] else throw IllegalArgumentException("Option does not exist: ${o?.a}")
    fun H(o: b_2?, default: Any?): Any? = if (B(o)) a[o] else default
    fun K(): Set<b_2?> = a.keys
    fun W(o: b_2?): q_2 = Q(o).let { q_2.OPTIONAL }
    fun u(o: b_2?): Set<q_2> = if (B(o)) setOf(q_2.OPTIONAL) else emptySet()
    fun M(o: b_2?, p: q_2?): Any? = if (p == W(o)) Q(o) else throw IllegalArgumentException("Option does not exist: ${o?.a} with priority $p")
}

interface P_2 {
    fun z(): r_2
    fun A(option: C.f_2?)
    fun B(option: b_2?): Boolean
    fun H(option: b_2?, defaultValue: Any?): Any?
    fun K(): Set<b_2?>
    fun M(option: b_2?, priority: q_2?): Any?
    fun Q(option: b_2?): Any?
    fun W(option: b_2?): q_2
    fun u(option: b_2?): Set<q_2>
}
