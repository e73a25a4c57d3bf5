// Stand-in for a collection snapshot helper.
package utils

object Snapshots {
    fun copyOf(c: Collection<*>): ArrayList<*> = ArrayList(c)
}
