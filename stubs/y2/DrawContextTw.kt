// Stand-ins for the draw context with its size and translating transform, and the fragment store.
package y2

class c_2(@JvmField val N: Any?) {
    private val a = T()
    fun C0() = a
    fun I0(): Long = (N as B0.b_2).L.d

    class T {
        var a = 0f
        var b = 0f
        fun g(dx: Float, dy: Float) {
            a += dx
            b += dy
        }
    }
}

class i_2 {
    val a = HashMap<String, R1.PermissionFragment>()
    fun r(who: String): R1.PermissionFragment? = a[who]
}
