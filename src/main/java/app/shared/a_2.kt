package app.shared

/**
 * The animation network cache's file types, each with the extension its cache files end in.
 */
enum class a_2(val L: String) {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz")
}
