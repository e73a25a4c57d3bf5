// Stand-ins for kotlin-reflect type table and version-requirement table.
package Ba

class g_2(a: Any?)

class h_2(val b: List<*>) {
    companion object { val a = h_2(emptyList<Any>()) }
}
