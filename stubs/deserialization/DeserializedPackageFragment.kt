// Stand-in for a kotlin-reflect deserialized package fragment.
package deserialization

/**
 * initialize only stores components; the scope is fixed.
 */
class DeserializedPackageFragment(private val scope: DeserializedMemberScope, val containerSource: descriptors.SourceElement? = null) {
    var components: ClassDeserializer.Components? = null
    fun getMemberScope(): Any = scope
    fun initialize(components: ClassDeserializer.Components) { this.components = components }
}
