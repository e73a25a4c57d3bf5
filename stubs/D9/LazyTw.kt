// Stand-ins for the lazy factory and its thread-safety mode.
package D9

object a_2 {
    fun c(mode: g_2, initializer: () -> Any?): Lazy<Any?> = lazy(LazyThreadSafetyMode.valueOf(mode.name), initializer)
}

enum class g_2 { NONE }
