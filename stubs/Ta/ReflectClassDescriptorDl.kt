// Stand-ins for kotlin-reflect deserialized class descriptor and member scope.
package Ta

class i_2(val W: Ra.k_2, val a: Ra.f_2.P, b: Any?, c: Any?, d: Any?) {
    fun p() = p_2(a.n)
}

class p_2(val a: Collection<Any?>) {
    fun m() = a
}
