// Stand-in for a preconditions helper.
package checks

object Conditions {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }
}
