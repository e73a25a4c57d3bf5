// Stand-ins for kotlin-reflect's class descriptor and the scope of its nested classes.
package descriptors

import javaclasses.JavaClassRef
import javaclasses.Name
import lookup.LookupSource

class ClassDescriptorRef(@JvmField val javaClass: JavaClassRef) {
    fun innerScope() = NestedScope(javaClass.klass.declaredClasses)
}

class NestedScope(private val classes: Array<Class<*>>) {
    fun findClassifier(name: Name, location: LookupSource): Any? =
        classes.firstOrNull { it.simpleName == name.identifier }?.let { ClassDescriptorRef(JavaClassRef(it)) }
}
