// Stand-ins for the fragment manager's pending permission requests with the fragment store, and one request.
package R1

import java.util.ArrayDeque

class L {
    @JvmField val C = ArrayDeque<I_2>()
    @JvmField val c = y2.i_2()
}

class I_2(@JvmField val L: String)
