package links

/**
 * Matches a URL against page patterns: a pattern matches the whole URL, "*" stands for any text,
 * and a trailing "/" is ignored on both sides.
 */
object PageFinder {
    /**
     * Index of the first non-null pattern that matches [url], or -1.
     */
    @JvmStatic
    fun indexOfMatch(url: String, patterns: List<String?>): Int =
        patterns.indexOfFirst { it != null && matches(url.trimEnd('/'), it.trimEnd('/')) }

    private fun matches(url: String, pattern: String): Boolean =
        url == pattern || pattern.contains('*') && Regex(pattern.split('*').joinToString(".*") { Regex.escape(it) }).matches(url)
}
