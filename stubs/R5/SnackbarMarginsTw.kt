// Stand-in for the snackbar's extra margins taken from window insets.
package R5

class h_2 {
    var m = 0
    var n = 0
    var o = 0
    fun e() {}
}
