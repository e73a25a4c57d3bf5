// Stand-in for a kotlin-reflect deserialized package fragment.
package Sa

class d_2(private val scope: Ta.p_2, val T: fa.Q_2? = null) {
    var c: Ra.g_2.C? = null
    fun V0(): Any = scope
    fun B1(components: Ra.g_2.C) { c = components }
}
