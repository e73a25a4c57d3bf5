// Working replacement for the datatransport event store on Android's SQLite: events per transport context, dropped-event counts and the last metrics upload time.
package eventstore

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import metrics.DropReason

fun interface CursorFunction {
    fun onCursor(o: Any?): Any?
}

fun interface TransactionFunction {
    fun apply(db: SQLiteDatabase): Any?
}

fun interface Clock {
    fun time(): Long
}

class StoreConfig(val maxAgeMs: Long)

class EventDatabase(context: Context, val clock: Clock, val config: StoreConfig) :
    SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL)")
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id), " +
                "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)",
        )
        db.execSQL(
            "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, " +
                "events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))",
        )
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        db.execSQL("INSERT INTO global_log_event_state (last_metrics_upload_ms) VALUES (?)", arrayOf(clock.time()))
    }

    /**
     * Empty here, so no schema change is applied on upgrade; datatransport's SchemaManager instead
     * runs its migration steps from the old version to the new one.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun database(): SQLiteDatabase = writableDatabase

    fun recordDropped(count: Int, reason: DropReason, logSource: String) {
        database().execSQL(
            "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?) " +
                "ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf(logSource, reason.code, count),
        )
    }

    fun inTransaction(fn: TransactionFunction): Any? {
        val db = database()
        db.beginTransaction()
        try {
            val result = fn.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        fun withCursor(cursor: Cursor, fn: CursorFunction): Any? =
            try {
                fn.onCursor(cursor)
            } finally {
                cursor.close()
            }
    }
}
