// Stand-in for a future callback contract (success / failure).
package callback

interface FutureListener {
    fun fail(e: Throwable)
    fun complete(result: Any?)
}
