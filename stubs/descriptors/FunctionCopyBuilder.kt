// Stand-ins for kotlin-reflect's function descriptor, its copy builder, visibility and modality.
package descriptors

/**
 * Declarations only: each builder method returns the builder so calls chain, ending in build.
 */
interface FunctionDescriptor

class DescriptorVisibility
class Modality

interface FunctionCopyBuilder {
    fun C(): FunctionCopyBuilder
    fun F(): FunctionCopyBuilder
    fun setKind(kind: Int): FunctionCopyBuilder
    fun setVisibility(visibility: DescriptorVisibility): FunctionCopyBuilder
    fun J(): FunctionCopyBuilder
    fun setModality(modality: Modality): FunctionCopyBuilder
    fun setSubstitution(substitution: types.TypeSubstitution): FunctionCopyBuilder
    fun b0(): FunctionCopyBuilder
    fun c(): FunctionCopyBuilder
    fun c0(): FunctionCopyBuilder
    fun setOwner(owner: DeclarationDescriptor): FunctionCopyBuilder
    fun f0(): FunctionCopyBuilder
    fun setName(name: names.SimpleName): FunctionCopyBuilder
    fun setValueParameters(parameters: List<*>): FunctionCopyBuilder
    fun setAdditionalAnnotations(annotations: Annotations): FunctionCopyBuilder
    fun setReturnType(type: types.ReflectType): FunctionCopyBuilder
    fun build(): FunctionDescriptor
}
