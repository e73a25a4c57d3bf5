package matching

object RegexMatcher {
    /**
     * True when [regex] matches the whole [input]; an invalid regex matches nothing.
     */
    @JvmStatic
    fun matches(input: String, regex: String): Boolean =
        try {
            Regex(regex).matches(input)
        } catch (e: IllegalArgumentException) {
            false
        }
}
