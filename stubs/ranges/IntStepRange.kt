// Stand-in for kotlin.ranges.IntProgression.
package ranges

class IntStepRange(start: Int, endInclusive: Int, step: Int) {
    /**
     * Unlike IntProgression, only last is kept.
     */
    @JvmField
    val last = IntProgression.fromClosedRange(start, endInclusive, step).last
}
