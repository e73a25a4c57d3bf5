// Stand-in for the Tasks API: completed tasks holding a result or an exception.
package taskutil

import n5.n_2

object TaskResults {
    fun success(result: Any?) = n_2(result, null)
    fun failure(error: Exception) = n_2(null, error)
}
