// Stand-in for kotlin-reflect declaration and type-parameter descriptors.
package descriptors

interface Declaration

class TypeParameter(@JvmField val owner: Declaration, @JvmField val index: Int) : Declaration
