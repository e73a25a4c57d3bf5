// Stand-ins for the analytics SDK's enable switch and web logger.
package analytics

object AnalyticsGate {
    @JvmField
    var enabled = true

    fun isEnabled() = enabled
}

class WebLogger {
    companion object {
        @JvmField
        val instance: Any = WebLogger()
    }
}
