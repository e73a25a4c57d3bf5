// Stand-ins for kotlin-reflect deserialized class descriptor and member scope.
package deserialization

class DeserializedClassDescriptor(val W: DeserializationContext, val a: ClassKey.ClassProto, b: Any?, c: Any?, d: Any?) {
    fun p() = DeserializedMemberScope(a.n)
}

class DeserializedMemberScope(val a: Collection<Any?>) {
    fun m() = a
}
