// Stand-in for kotlin-reflect's deserialized package-fragment provider.
package deserialization

class DeserializedPackageFragmentProvider(val d: ClassDeserializer.Components, private val packages: Map<names.PackageName, DeserializedPackageFragment>) {
    fun d(fqName: names.PackageName) = packages[fqName]
}
