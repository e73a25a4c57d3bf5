// Stand-ins for a TextureView preview's next-frame completer and the datatransport reader of dropped-event counts.
package preview

import android.database.Cursor
import androidx.concurrent.futures.CallbackToFutureAdapter
import eventstore.CursorFunction
import eventstore.EventDatabase
import mapping.MetricsReportBuilder
import metrics.DropReason
import java.util.concurrent.atomic.AtomicReference

class TextureViewPreview {
    val nextFrameCompleter = AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>()
}

class DroppedEventsReader(
    private val store: EventDatabase,
    private val map: HashMap<Any?, Any?>,
    private val mapper: MetricsReportBuilder,
    kind: Int,
) : CursorFunction {
    @Suppress("UNCHECKED_CAST")
    override fun onCursor(o: Any?): Any? {
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val drops = map.getOrPut(cursor.getString(0)) { HashMap<DropReason, Long>() } as HashMap<DropReason, Long>
            // Any code but 0 or 1 becomes REASON_UNKNOWN with this stub's DropReason;
            // datatransport's enum names several more reasons.
            drops[DropReason.of(cursor.getInt(1))] = cursor.getLong(2)
        }
        for ((source, drops) in map) mapper.addSource(source as String, drops as Map<DropReason, Long>)
        store.database().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null).use {
            mapper.windowStartMs = if (it.moveToFirst()) it.getLong(0) else 0L
        }
        mapper.windowEndMs = store.clock.time()
        return mapper.build()
    }
}
