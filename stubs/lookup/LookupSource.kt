// Stand-in for kotlin-reflect's lookup location marker.
package lookup

enum class LookupSource { FROM_JAVA_LOADER }
