// Stand-in for a kotlin-reflect fully qualified name.
package Ea

data class c_2(val a: String)
