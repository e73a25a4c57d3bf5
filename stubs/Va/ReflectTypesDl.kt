// Stand-ins for kotlin-reflect types: a type, the supertypes holder, the type constructor, and a merged effect lambda.
package Va

class x_2

class f_2(val a: Collection<x_2>) {
    var b: List<x_2> = emptyList()
}

abstract class h_2 {
    fun d(): Any? = null
    abstract fun c(): x_2?
    fun g(list: List<x_2>): List<x_2> = list
}

class v_2(a: Int, b: Any?)
