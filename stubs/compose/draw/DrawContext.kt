// Stand-ins for the draw context with its size and translating transform.
package compose.draw

class DrawContext(@JvmField val N: Any?) {
    private val a = DrawCanvas()
    fun C0() = a
    fun I0(): Long = (N as CanvasDrawScope).L.d

    class DrawCanvas {
        var a = 0f
        var b = 0f
        fun g(dx: Float, dy: Float) {
            a += dx
            b += dy
        }
    }
}
