// Stand-in for a ranker that gives each object its priority.
package ordering

fun interface PriorityRanker {
    fun rank(value: Any?): Int
}
