// Stand-in for a merged custom-tabs intent builder and the intent it builds.
package tabs

import android.content.Intent
import android.os.Bundle
import tabstyle.CustomTabsConfig

class CustomTabsBuilder(kind: Int, flags: Byte) {
    val colorScheme: Any = CustomTabsConfig()

    /**
     * Only the session and toolbar-colour extras are set, fewer than androidx's
     * CustomTabsIntent.Builder adds.
     */
    fun build(): CustomTabsLaunch {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
        (colorScheme as CustomTabsConfig).toolbarColor?.let { intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", it) }
        return CustomTabsLaunch(intent, null)
    }
}

class CustomTabsLaunch(val intent: Any, val startAnimationBundle: Any?)
