// Stand-in for the snackbar's extra margins taken from window insets.
package snackbar

class SnackbarMargins {
    var extraBottomMargin = 0
    var extraLeftMargin = 0
    var extraRightMargin = 0
    fun updateMargins() {}
}
