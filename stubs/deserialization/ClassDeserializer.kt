// Stand-ins for kotlin-reflect class deserialization: class key with its id and data, the class deserializer and its components, the context.
package deserialization

class ClassKey(val a: ClassId, val b: ClassData?) {
    data class ClassId(val p: names.PackageName, val n: String, val o: ClassId? = null) {
        fun f() = o
        fun g() = p
        fun i() = n
    }
    class ClassData(val a: Any?, val b: ClassProto, val c: Any?, val d: Any?)
    class ClassProto(val p0: Any?, val r0: VersionRequirements, val n: List<String>)
    class VersionRequirements(val M: List<*>)
}

class ClassDeserializer(val a: Components) {
    fun a(id: ClassKey.ClassId, data: ClassKey.ClassData?): Any? = app.webview.DispatchLambda(24, this).invoke(ClassKey(id, data))

    class Components(val j: Iterable<ClassFactory>, val d: Finder, val f: (names.PackageName) -> List<Any>) {
        fun a(fragment: Any, nameResolver: Any?, types: TypeTable, requirements: VersionRequirementTable, version: Any?, source: Nothing?) =
            DeserializationContext(fragment, nameResolver, types, requirements, version)
    }
    fun interface ClassFactory { fun c(id: ClassKey.ClassId): Any? }
    fun interface Finder { fun a(id: ClassKey.ClassId): ClassKey.ClassData? }

    companion object {
        val c = setOf(ClassKey.ClassId(names.PackageName("kotlin"), "Cloneable"))
    }
}

class DeserializationContext(val a: Any, b: Any?, c: TypeTable, val d: VersionRequirementTable, e: Any?)
