// Stand-in for kotlin-reflect types: a type constructor with its classifier, and a type rendered by its text.
package types

interface TypeHead {
    fun getClassifier(): Any?
}

class KotlinType(private val text: String) {
    override fun toString() = text
}
