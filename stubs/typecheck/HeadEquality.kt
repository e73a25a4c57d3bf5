// Stand-in for the type checker's type-constructor equality callback.
package typecheck

import types.TypeHead

interface HeadEquality {
    fun matches(position: TypeHead, offset: TypeHead): Boolean
}
