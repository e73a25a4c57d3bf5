// Stand-in for a holder of a name and a context.
package holders

import android.content.Context

class NamedContext(a: naming.NameHolder, b: Context)
