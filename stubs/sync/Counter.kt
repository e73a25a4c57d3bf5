// Stand-in for a counter guarded by its own lock.
package sync

class Counter(kind: Int = 13, b: Byte = 0) {
    @JvmField
    val lock = Any()

    @JvmField
    var count = 0
}
