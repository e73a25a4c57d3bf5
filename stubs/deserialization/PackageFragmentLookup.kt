// Stand-in for kotlin-reflect's package-fragment lookup helper.
package deserialization

object PackageFragmentLookup {
    fun packageFragments(provider: (names.PackageName) -> List<Any>, fqName: names.PackageName) = provider(fqName)
}
