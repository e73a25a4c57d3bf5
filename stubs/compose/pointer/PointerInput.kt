// Stand-ins for Compose pointer input: the handler coroutine with its pending awaiter, and a pointer change.
package compose.pointer

class PointerHandlerCoroutine {
    var N: PointerAwaiter? = null
    fun interface PointerAwaiter { fun k(cause: Throwable) }
}

class PointerInputChange {
    var c = false
    fun a() { c = true }
}
