// Stand-in for kotlin-reflect's package fragment provider.
package finders

import javaclasses.FqName
import javapackages.LazyPackage

class PackageFinder(private vararg val packages: LazyPackage) {
    fun packagesFor(fqName: FqName): Iterable<*> = packages.filter { it.fqName == fqName }
}
