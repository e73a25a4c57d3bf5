// Stand-in name for the one-argument callback, callbacks.Callback.
package functions

typealias Invokable = callbacks.Callback
