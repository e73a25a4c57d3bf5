// Stand-in for kotlin-reflect's deserialized package-fragment provider.
package deserialization

class DeserializedPackageFragmentProvider(val components: ClassDeserializer.Components, private val packages: Map<names.PackageName, DeserializedPackageFragment>) {
    fun findPackage(fqName: names.PackageName) = packages[fqName]
}
