package app.ads

/**
 * Task to reset the double back press flag
 */
class DoubleBackResetTask(
    private val doubleBackToExitPressedOnce: compose.runtime.MutableState,
    private val type: Int
) : Runnable {
    /**
     * Resets the double back press state
     */
    override fun run() {
        // Every type sets the flag back to false, so type does not change the result.
        when (type) {
            0 -> doubleBackToExitPressedOnce.set(false)
            1 -> doubleBackToExitPressedOnce.set(false)
            else -> doubleBackToExitPressedOnce.set(false)
        }
    }
}
