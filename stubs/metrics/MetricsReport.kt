// Stand-ins for datatransport client metrics: drop reasons and the report of dropped events per log source over a time window.
package metrics

enum class DropReason(val code: Int) {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    ;

    companion object {
        fun of(code: Int) = entries.firstOrNull { it.code == code } ?: REASON_UNKNOWN
    }
}

class MetricsReport(val windowStartMs: Long, val windowEndMs: Long, val droppedBySource: Map<String, Map<DropReason, Long>>) {
    companion object {
        const val version = 1
    }
}
