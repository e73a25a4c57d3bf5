// Stand-in for image-loader requests: a single request with its complete / cleared / running flags.
package requests

interface LoadRequest

open class SingleLoadRequest(@JvmField var complete: Boolean = false) : LoadRequest {
    private var cleared = false

    @JvmField
    var running = false

    fun isComplete() = complete

    fun isCleared() = cleared

    fun clear() {
        cleared = true
        running = false
    }

    fun begin() {
        cleared = false
        running = true
    }
}
