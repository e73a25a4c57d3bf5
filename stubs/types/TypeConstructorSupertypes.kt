// Stand-ins for kotlin-reflect types: a type, the supertypes holder and the type constructor.
package types

class ReflectType

class Supertypes(val a: Collection<ReflectType>) {
    var b: List<ReflectType> = emptyList()
}

abstract class AbstractTypeConstructor {
    fun d(): Any? = null
    abstract fun c(): ReflectType?
    fun g(list: List<ReflectType>): List<ReflectType> = list
}
