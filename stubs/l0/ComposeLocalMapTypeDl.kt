// Stand-in for Compose's composition-local map type.
package l0

interface d_2
