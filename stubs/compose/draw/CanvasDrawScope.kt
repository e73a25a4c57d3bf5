// Stand-in for the canvas draw scope's draw parameters holding the size.
package compose.draw

class CanvasDrawScope(size: Long) {
    @JvmField val L = Params(size)

    class Params(@JvmField var d: Long)
}
