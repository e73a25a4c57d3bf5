// Stand-ins for kotlin-reflect's lazy Java package fragment and its class resolver.
package javapackages

import descriptors.ClassDescriptorRef
import javaclasses.FqName
import javaclasses.JavaClassRef
import javaclasses.Name

class ClassResolver {
    fun resolve(name: Name, javaClass: JavaClassRef) = ClassDescriptorRef(javaClass)
}

class PackageComponents(@JvmField val classResolver: ClassResolver)

class LazyPackage(@JvmField val fqName: FqName, @JvmField val components: PackageComponents = PackageComponents(ClassResolver()))
