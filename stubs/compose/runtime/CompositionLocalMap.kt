// Stand-in for Compose's composition-local map type.
package compose.runtime

interface CompositionLocalMap
