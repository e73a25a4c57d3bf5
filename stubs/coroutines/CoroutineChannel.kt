// Stand-in for a coroutine channel: keeps what is sent.
package coroutines

class CoroutineChannel {
    val a = ArrayList<Any?>()
    fun p(element: Any?): Any? = a.add(element)
}
