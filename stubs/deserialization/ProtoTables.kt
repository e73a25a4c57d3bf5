// Stand-ins for kotlin-reflect type table and version-requirement table.
package deserialization

class TypeTable(a: Any?)

class VersionRequirementTable(val requirements: List<*>) {
    companion object { val EMPTY = VersionRequirementTable(emptyList<Any>()) }
}
