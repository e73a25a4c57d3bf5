// Stand-ins for kotlin-reflect descriptors: a descriptor with its visitor target, declaration owners and source elements.
package descriptors

interface VisitableDescriptor {
    fun o(): VisitTarget
    fun interface VisitTarget { fun q(action: DescriptorAction): Any? }
}

interface DeclarationDescriptor
class CallableDescriptor : DeclarationDescriptor

class SourceElement {
    companion object { val NO_SOURCE = SourceElement() }
}
