// Working replacement for protobuf's rope ByteString: leaves and concatenation nodes with depth-based balance.
package bytes

abstract class ByteChunk {
    abstract fun size(): Int
    abstract fun isBalanced(): Boolean
    open fun treeDepth() = 0
}

/**
 * Only the length of the bytes is exposed here; protobuf's leaf ByteString also offers byte
 * access, copying and equality by content.
 */
class LeafChunk(private val bytes: ByteArray) : ByteChunk() {
    override fun size() = bytes.size
    override fun isBalanced() = true
}

class RopeChunk(@JvmField val left: ByteChunk, @JvmField val right: ByteChunk) : ByteChunk() {
    @JvmField
    val totalLength = left.size() + right.size()
    private val depth = maxOf(left.treeDepth(), right.treeDepth()) + 1

    override fun size() = totalLength
    override fun treeDepth() = depth
    override fun isBalanced() = totalLength >= minLengthByDepth[depth]

    companion object {
        @JvmField
        val minLengthByDepth: IntArray = generateSequence(1 to 1) { (a, b) -> b to a + b }
            .map { it.first }.takeWhile { it > 0 }.plus(Int.MAX_VALUE).toList().toIntArray()
    }
}
