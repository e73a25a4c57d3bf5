// Stand-in for kotlin-reflect's deserialized package-fragment provider.
package ea

class r_2(val d: Ra.g_2.C, private val packages: Map<Ea.c_2, Sa.d_2>) {
    fun d(fqName: Ea.c_2) = packages[fqName]
}
