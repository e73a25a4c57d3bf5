// Stand-ins for a keyed config lookup and its value.
package config

interface AppConfig {
    fun get(key: Int): ConfigValue
}

class ConfigValue
