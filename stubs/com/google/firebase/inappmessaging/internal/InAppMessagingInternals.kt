// Stand-ins for Firebase In-App Messaging internals: trigger and analytics hand-offs.
package com.google.firebase.inappmessaging.internal

import campaigns.CampaignFetchResult
import com.google.firebase.inject.Provider

/**
 * Each class only stores what it is given: trigger names, a test-device flag, a listener, or a
 * provider's value.
 */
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
