// Stand-in for the fling calculator's friction and deceleration values.
package B5

class f_2(kind: Int) {
    var a = 0f
    var b = 0f
}
