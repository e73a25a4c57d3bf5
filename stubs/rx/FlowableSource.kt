// Stand-ins for the Rx stream source and emitter.
package rx

fun interface Emitter {
    fun onNext(value: Any?)
}

fun interface FlowableSource {
    fun subscribe(emitter: Emitter)
}
