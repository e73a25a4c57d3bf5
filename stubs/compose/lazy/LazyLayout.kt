// Stand-ins for Compose lazy layout: item content factory, item provider, cached item and measure scope.
package compose.lazy

class LazyItemContentFactory(val a: SaveableStateHolder, val b: () -> Any?) {
    fun interface SaveableStateHolder { fun d(key: Any?, content: Any?, composer: compose.runtime.Composer, changed: Int) }
}

interface LazyItemProvider {
    fun c(): Map<Any?, Int>
    fun f(): Int
    fun a(index: Int): Any?
}

class CachedItemContent(val a: Any?, val c: compose.runtime.MutableState)
class LazyMeasureScope(val a: LazyItemContentFactory, b: compose.layout.SubcomposeMeasureScope)
