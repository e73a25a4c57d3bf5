package app.web

/**
 * The bottom menu's name for [links.PageFinder].
 */
object PageFinder {
    @JvmStatic
    fun findPageIndex(url: String, names: ArrayList<String>): Int = links.PageFinder.indexOfMatch(url, names)
}
