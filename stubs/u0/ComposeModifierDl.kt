// Stand-in for a Compose modifier element.
package u0

interface j_2
