// Stand-ins for Firebase In-App Messaging internals: trigger and analytics hand-offs, and the transaction that lists transport contexts with pending events.
package com.google.firebase.inappmessaging.internal

import android.database.sqlite.SQLiteDatabase
import backend.EventContext
import campaigns.CampaignFetchResult
import com.google.firebase.inject.Provider
import eventstore.TransactionFunction

class AnalyticsEventsManager {
    val triggerEvents = HashSet<String>()

    fun updateContextualTriggers(r: CampaignFetchResult) {
        triggerEvents.addAll(r.triggerEvents)
    }
}

class TestDeviceHelper {
    var isTestDevice = false

    fun processCampaignFetch(r: CampaignFetchResult) {
        isTestDevice = r.testDevice
    }
}

class MetricsLoggerClient {
    fun interface EngagementMetricsLoggerInterface {
        fun logEvent(bytes: ByteArray)
    }
}

class ProgramaticContextualTriggers {
    var listener: Listener? = null

    fun interface Listener {
        fun onEventTrigger(trigger: String)
    }
}

class ProxyAnalyticsConnector {
    var delegate: Any? = null

    companion object {
        @JvmStatic
        fun a(proxy: ProxyAnalyticsConnector, provider: Provider<Any?>) {
            proxy.delegate = provider.get()
        }
    }
}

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
