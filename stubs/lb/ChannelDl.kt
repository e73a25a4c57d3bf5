// Stand-in for a coroutine channel: keeps what is sent.
package lb

class h_2 {
    val a = ArrayList<Any?>()
    fun p(element: Any?): Any? = a.add(element)
}
