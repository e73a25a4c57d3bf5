// Stand-in for a kotlin-reflect fully qualified name.
package names

data class PackageName(val a: String)
