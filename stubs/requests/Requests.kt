// Stand-in for image-loader requests: a single request with its complete / cleared flags.
package requests

interface LoadRequest

open class SingleLoadRequest(@JvmField var complete: Boolean = false) : LoadRequest {
    private var cleared = false

    fun isComplete() = complete

    fun isCleared() = cleared

    fun clear() {
        cleared = true
    }

    fun begin() {
        cleared = false
    }
}
