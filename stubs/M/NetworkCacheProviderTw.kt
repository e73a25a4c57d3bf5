// Stand-in for the animation library's network cache provider holding the app context.
package M

import android.content.Context

class d_2(val L: Context)
