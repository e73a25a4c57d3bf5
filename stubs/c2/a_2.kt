// Stand-in for a Room schema migration from version a to version b.
package c2

open class a_2(@JvmField val a: Int, @JvmField val b: Int)
