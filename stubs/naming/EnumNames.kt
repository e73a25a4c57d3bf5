// Stand-in for the enum name lookup.
package naming

object EnumNames {
    fun nameOf(e: Enum<*>) = e.name
}
