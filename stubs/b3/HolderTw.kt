// Stand-in for a holder of a name and a context.
package b3

import android.content.Context

class c_2(a: D8.p_2, b: Context)
