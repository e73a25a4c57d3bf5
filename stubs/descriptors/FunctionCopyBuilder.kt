// Stand-ins for kotlin-reflect's function descriptor, its copy builder, visibility and modality.
package descriptors

interface FunctionDescriptor

class DescriptorVisibility
class Modality

interface FunctionCopyBuilder {
    fun C(): FunctionCopyBuilder
    fun F(): FunctionCopyBuilder
    fun G(kind: Int): FunctionCopyBuilder
    fun I(visibility: DescriptorVisibility): FunctionCopyBuilder
    fun J(): FunctionCopyBuilder
    fun L(modality: Modality): FunctionCopyBuilder
    fun V(substitution: types.TypeSubstitution): FunctionCopyBuilder
    fun b0(): FunctionCopyBuilder
    fun c(): FunctionCopyBuilder
    fun c0(): FunctionCopyBuilder
    fun d0(owner: DeclarationDescriptor): FunctionCopyBuilder
    fun f0(): FunctionCopyBuilder
    fun i(name: names.SimpleName): FunctionCopyBuilder
    fun p(parameters: List<*>): FunctionCopyBuilder
    fun r(annotations: Annotations): FunctionCopyBuilder
    fun s(type: types.ReflectType): FunctionCopyBuilder
    fun build(): FunctionDescriptor
}
