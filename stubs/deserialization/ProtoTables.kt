// Stand-ins for kotlin-reflect type table and version-requirement table.
package deserialization

class TypeTable(a: Any?)

class VersionRequirementTable(val b: List<*>) {
    companion object { val a = VersionRequirementTable(emptyList<Any>()) }
}
