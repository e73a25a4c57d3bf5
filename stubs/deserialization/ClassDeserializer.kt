// Stand-ins for kotlin-reflect class deserialization: class key with its id and data, the class deserializer and its components, the context.
package deserialization

/**
 * ClassId is a data class, so BLACK_LIST membership compares package, short name and outer id by
 * value. deserializeClass wraps the id and data in a ClassKey before handing them on, and
 * createContext ignores source.
 */
class ClassKey(val classId: ClassId, val classData: ClassData?) {
    data class ClassId(val p: names.PackageName, val n: String, val o: ClassId? = null) {
        fun getOuterClassId() = o
        fun getPackageFqName() = p
        fun getShortClassName() = n
    }
    class ClassData(val nameResolver: Any?, val classProto: ClassProto, val metadataVersion: Any?, val sourceElement: Any?)
    class ClassProto(val typeTable: Any?, val versionRequirementTable: VersionRequirements, val n: List<String>)
    class VersionRequirements(val requirements: List<*>)
}

class ClassDeserializer(val components: Components) {
    fun deserializeClass(id: ClassKey.ClassId, data: ClassKey.ClassData?): Any? = app.webview.DispatchLambda(24, this).invoke(ClassKey(id, data))

    class Components(val classFactories: Iterable<ClassFactory>, val classDataFinder: Finder, val packageFragmentProvider: (names.PackageName) -> List<Any>) {
        fun createContext(fragment: Any, nameResolver: Any?, types: TypeTable, requirements: VersionRequirementTable, version: Any?, source: Nothing?) =
            DeserializationContext(fragment, nameResolver, types, requirements, version)
    }
    fun interface ClassFactory { fun createClass(id: ClassKey.ClassId): Any? }
    fun interface Finder { fun findClassData(id: ClassKey.ClassId): ClassKey.ClassData? }

    companion object {
        val BLACK_LIST = setOf(ClassKey.ClassId(names.PackageName("kotlin"), "Cloneable"))
    }
}

class DeserializationContext(val containingDeclaration: Any, b: Any?, c: TypeTable, val versionRequirementTable: VersionRequirementTable, e: Any?)
