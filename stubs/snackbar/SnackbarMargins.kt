// Stand-in for the snackbar's extra margins taken from window insets.
package snackbar

class SnackbarMargins {
    var m = 0
    var n = 0
    var o = 0
    fun e() {}
}
