// Stand-ins for Compose pointer input: the handler coroutine with its pending awaiter, and a pointer change.
package H0

class B_2 {
    var N: K? = null
    fun interface K { fun k(cause: Throwable) }
}

class m_2 {
    var c = false
    fun a() { c = true }
}
