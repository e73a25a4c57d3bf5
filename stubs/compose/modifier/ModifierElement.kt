// Stand-in for a Compose modifier element.
package compose.modifier

interface ModifierElement
