// Stand-ins for a Dagger context module and the context it provides.
package di

import android.content.Context

class AppContext(@JvmField val context: Context)

class ContextSource(@JvmField val context: Context?)

class ContextModule(@JvmField val source: ContextSource)
