// Stand-ins for the lazy factory and its thread-safety mode.
package lazyinit

object LazyFactory {
    fun c(mode: LazyMode, initializer: () -> Any?): Lazy<Any?> = lazy(LazyThreadSafetyMode.valueOf(mode.name), initializer)
}

enum class LazyMode { NONE }
