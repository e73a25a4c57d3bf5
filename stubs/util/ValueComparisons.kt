// Stand-in for a natural-order comparison with nulls first.
package util

object ValueComparisons {
    fun compareOrdered(a: String?, b: String?): Int = compareValues(a, b)
}
