/*
 * Single-method callback taking one value of any type, possibly null.
 */
package handlers

fun interface ValueHandler {
    fun handleValue(o: Any?)
}
