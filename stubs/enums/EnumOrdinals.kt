// Stand-in for the enum ordinal lookup.
package enums

object EnumOrdinals {
    fun ordinal(e: Enum<*>) = e.ordinal
}
