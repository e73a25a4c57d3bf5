// Stand-in for a Room schema migration from version a to version b.
package db

open class SchemaMigration(@JvmField val a: Int, @JvmField val b: Int)
