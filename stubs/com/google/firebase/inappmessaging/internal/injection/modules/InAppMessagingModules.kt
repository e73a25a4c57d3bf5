// Stand-ins for Firebase In-App Messaging modules: the programmatic trigger stream and the engagement transport.
package com.google.firebase.inappmessaging.internal.injection.modules

import app.support.DispatchTask
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import rx.Emitter
import streams.BufferedEmitter
import transport.EventTransport

/**
 * Passes triggers straight to an emitter, sets a DispatchTask as the listener, and keeps sent
 * bytes in a list.
 */
class ProgrammaticContextualTriggerFlowableModule(val triggers: ProgramaticContextualTriggers) {
    companion object {
        @JvmStatic
        fun a(emitter: Emitter, trigger: String) {
            emitter.onNext(trigger)
        }

        @JvmStatic
        fun b(module: ProgrammaticContextualTriggerFlowableModule, emitter: BufferedEmitter) {
            module.triggers.listener = DispatchTask(0, emitter)
        }
    }
}

class TransportClientModule {
    companion object {
        @JvmStatic
        fun a(transport: EventTransport, bytes: ByteArray) {
            transport.sent.add(bytes)
        }
    }
}
