// Stand-ins for datatransport scheduling: the metrics uploader, the work initializer and the device work scheduler (which keeps the contexts it is asked to schedule).
package scheduling

import backend.EventContext
import eventstore.EventDatabase

class MetricsUploader(val store: EventDatabase)

class WorkScheduler {
    val scheduled = ArrayList<EventContext>()

    fun schedule(ctx: EventContext, attempt: Int, force: Boolean) {
        scheduled.add(ctx)
    }
}

class WorkInitializer(val store: EventDatabase, val scheduler: WorkScheduler)
