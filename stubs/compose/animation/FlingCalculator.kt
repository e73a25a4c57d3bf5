// Stand-in for the fling calculator's friction and deceleration values.
package compose.animation

class FlingCalculator(kind: Int) {
    var a = 0f
    var b = 0f
}
