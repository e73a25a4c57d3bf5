// Stand-in for the event store's transaction that lists transport contexts with pending events.
package eventstore

import android.database.sqlite.SQLiteDatabase
import backend.EventContext

class ActiveContextsQuery(kind: Int) : TransactionFunction {
    override fun apply(db: SQLiteDatabase): Any? =
        db.rawQuery(
            "SELECT DISTINCT c.backend_name FROM transport_contexts c JOIN events e ON e.context_id = c._id ORDER BY c._id",
            null,
        ).use {
            val contexts = ArrayList<EventContext>()
            while (it.moveToNext()) contexts.add(EventContext(it.getString(0)))
            contexts
        }
}
