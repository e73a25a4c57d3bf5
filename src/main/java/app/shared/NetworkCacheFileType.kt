package app.shared

/**
 * The animation network cache's file types, each with the extension its cache files end in.
 */
enum class NetworkCacheFileType(val L: String) {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz")
}
