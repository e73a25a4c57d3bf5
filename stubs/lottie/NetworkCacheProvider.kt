// Stand-in for the animation library's network cache provider holding the app context.
package lottie

import android.content.Context

class NetworkCacheProvider(val L: Context)
