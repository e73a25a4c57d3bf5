// Stand-ins for kotlin-reflect deserialized class descriptor and member scope.
package deserialization

class DeserializedClassDescriptor(val context: DeserializationContext, val classProto: ClassKey.ClassProto, b: Any?, c: Any?, d: Any?) {
    fun getMemberScope() = DeserializedMemberScope(classProto.n)
}

class DeserializedMemberScope(private val names: Collection<Any?>) {
    fun getClassNames() = names
}
