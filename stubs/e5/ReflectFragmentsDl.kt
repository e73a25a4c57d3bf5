// Stand-in for kotlin-reflect's package-fragment lookup helper.
package e5

object z_2 {
    fun h(provider: (Ea.c_2) -> List<Any>, fqName: Ea.c_2) = provider(fqName)
}
