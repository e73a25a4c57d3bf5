// Stand-in for the screen density.
package compose.unit

fun interface ScreenDensity {
    fun i(): Float
}
