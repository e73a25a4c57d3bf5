// Stand-ins for the camera config: an option key, its priority, a config of options and the readable-config role.
package camera

class ConfigOption(val a: String)

enum class OptionPriority { OPTIONAL }

class OptionsBundle(private val a: Map<ConfigOption?, Any?>) {
    /**
     * Does nothing; CameraX hands each option matching the id prefix to the matcher.
     */
    fun findOptions(matcher: Any?) {}
    fun containsOption(o: ConfigOption?) = a.containsKey(o)
    fun retrieveOption(o: ConfigOption?): Any? = if (containsOption(o)) a[o] else throw IllegalArgumentException("Option does not exist: ${o?.a}")
    fun retrieveOption(o: ConfigOption?, default: Any?): Any? = if (containsOption(o)) a[o] else default
    fun listOptions(): Set<ConfigOption?> = a.keys
    /**
     * Always OPTIONAL here; CameraX returns the priority the value was stored with.
     */
    fun getOptionPriority(o: ConfigOption?): OptionPriority = retrieveOption(o).let { OptionPriority.OPTIONAL }
    fun getPriorities(o: ConfigOption?): Set<OptionPriority> = if (containsOption(o)) setOf(OptionPriority.OPTIONAL) else emptySet()
    fun retrieveOptionWithPriority(o: ConfigOption?, p: OptionPriority?): Any? = if (p == getOptionPriority(o)) retrieveOption(o) else throw IllegalArgumentException("Option does not exist: ${o?.a} with priority $p")
}

interface ReadableConfig {
    fun getConfig(): OptionsBundle
    fun findOptions(option: Any?)
    fun containsOption(option: ConfigOption?): Boolean
    fun retrieveOption(option: ConfigOption?, defaultValue: Any?): Any?
    fun listOptions(): Set<ConfigOption?>
    fun retrieveOptionWithPriority(option: ConfigOption?, priority: OptionPriority?): Any?
    fun retrieveOption(option: ConfigOption?): Any?
    fun getOptionPriority(option: ConfigOption?): OptionPriority
    fun getPriorities(option: ConfigOption?): Set<OptionPriority>
}
