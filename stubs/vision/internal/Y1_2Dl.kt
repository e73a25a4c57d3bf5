// Stand-in for the Compose helper that gives the empty composition-local map.
package vision.internal

object Y1_2 {
    fun b() = n0.c_2.N
}
