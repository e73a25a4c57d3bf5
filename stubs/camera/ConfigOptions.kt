// Stand-ins for the camera config: an option key, its priority, a config of options and the readable-config role.
package camera

class ConfigOption(val a: String)

enum class OptionPriority { OPTIONAL }

class OptionsBundle(private val a: Map<ConfigOption?, Any?>) {
    fun A(matcher: Any?) {}
    fun B(o: ConfigOption?) = a.containsKey(o)
    fun Q(o: ConfigOption?): Any? = if (B(o)) a[o] else throw IllegalArgumentException("Option does not exist: ${o?.a}")
    fun H(o: ConfigOption?, default: Any?): Any? = if (B(o)) a[o] else default
    fun K(): Set<ConfigOption?> = a.keys
    fun W(o: ConfigOption?): OptionPriority = Q(o).let { OptionPriority.OPTIONAL }
    fun u(o: ConfigOption?): Set<OptionPriority> = if (B(o)) setOf(OptionPriority.OPTIONAL) else emptySet()
    fun M(o: ConfigOption?, p: OptionPriority?): Any? = if (p == W(o)) Q(o) else throw IllegalArgumentException("Option does not exist: ${o?.a} with priority $p")
}

interface ReadableConfig {
    fun z(): OptionsBundle
    fun A(option: Any?)
    fun B(option: ConfigOption?): Boolean
    fun H(option: ConfigOption?, defaultValue: Any?): Any?
    fun K(): Set<ConfigOption?>
    fun M(option: ConfigOption?, priority: OptionPriority?): Any?
    fun Q(option: ConfigOption?): Any?
    fun W(option: ConfigOption?): OptionPriority
    fun u(option: ConfigOption?): Set<OptionPriority>
}
