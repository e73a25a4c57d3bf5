// Stand-ins for kotlin-reflect descriptors: a descriptor with its visitor target, declaration owners and source elements.
package fa

interface A_2 {
    fun o(): O
    fun interface O { fun q(action: ca.j_2): Any? }
}

interface k_2
class b_2 : k_2

class Q_2 {
    companion object { val a = Q_2() }
}
