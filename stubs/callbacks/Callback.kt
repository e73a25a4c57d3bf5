// Stand-in for kotlin.jvm.functions.Function1 as the one-argument callback.
package callbacks

fun interface Callback {
    fun invoke(arg: Any?): Any?
}
