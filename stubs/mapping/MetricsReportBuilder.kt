// Working replacement for the client-metrics report builder.
package mapping

import metrics.DropReason
import metrics.MetricsReport

class MetricsReportBuilder(kind: Int) {
    var windowStartMs = 0L
    var windowEndMs = 0L
    private val sources = LinkedHashMap<String, Map<DropReason, Long>>()

    fun addSource(name: String, drops: Map<DropReason, Long>) {
        // Repeated names overwrite here; datatransport's builder appends each log source.
        sources[name] = drops
    }

    fun build() = MetricsReport(windowStartMs, windowEndMs, sources.toMap())
}
