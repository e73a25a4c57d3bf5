// Stand-in for a stream supplier.
package streams

import java.io.InputStream

interface StreamSource {
    fun next(): InputStream?
}
