// Stand-in for a kotlin-reflect deserialized package fragment.
package deserialization

class DeserializedPackageFragment(private val scope: DeserializedMemberScope, val T: descriptors.SourceElement? = null) {
    var c: ClassDeserializer.Components? = null
    fun V0(): Any = scope
    fun B1(components: ClassDeserializer.Components) { c = components }
}
