// Stand-in for a counter guarded by its own lock.
package sync

class Counter(kind: Int, b: Byte) {
    @JvmField
    val lock = Any()

    @JvmField
    var count = 0
}
