// Stand-ins for Compose layout nodes: alignment-lines owner, alignment lines and node coordinator.
package M0

interface a_2 {
    fun o(): Boolean
    fun a(): D_2
    fun n()
    fun k(): U_2
}

class D_2(val a: a_2) {
    var b = false
    var i: Map<K0.l, Int> = emptyMap()
    val r = ArrayList<Pair<K0.l, Int>>()
    fun c(coordinator: U_2) = coordinator.m
    fun d(coordinator: U_2, line: K0.l) = coordinator.m.getValue(line)

    companion object {
        fun a(lines: D_2, line: K0.l, position: Int, coordinator: U_2) { lines.r += line to position }
    }
}

class U_2(val T: U_2?, val m: Map<K0.l, Int> = emptyMap())
