// Stand-in for kotlin.Unit as the value a resumed awaiter receives.
package lang

class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UnitValue()
    }
}
