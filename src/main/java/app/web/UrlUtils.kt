package app.web

import com.web2native.MainActivity

object UrlUtils {
    /**
     * True when the sticky footer is shown on [url], so the bottom menu must sit above it.
     */
    @JvmStatic
    fun hasBottomInset(url: String): Boolean {
        val pages = MainActivity.appConfig.stickyFooter?.pages ?: return false
        return links.PageFinder.indexOfMatch(url, pages) != -1
    }
}
