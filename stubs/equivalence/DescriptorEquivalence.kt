// Stand-in for kotlin-reflect's descriptor equivalence: type parameters match at the same index of owners the check pairs.
package equivalence

import descriptors.Declaration
import descriptors.TypeParameter

class DescriptorEquivalence {
    fun typeParametersEquivalent(
        a: TypeParameter,
        b: TypeParameter,
        allowCopies: Boolean,
        check: (Declaration?, Declaration?) -> Boolean
    ): Boolean = a == b || (a.index == b.index && a.owner != b.owner && check(a.owner, b.owner))

    companion object {
        @JvmField
        val INSTANCE = DescriptorEquivalence()
    }
}
