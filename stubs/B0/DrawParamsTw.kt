// Stand-in for the canvas draw scope's draw parameters holding the size.
package B0

class b_2(size: Long) {
    @JvmField val L = Params(size)

    class Params(@JvmField var d: Long)
}
