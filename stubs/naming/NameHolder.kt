// Stand-in for a holder of a name.
package naming

class NameHolder(a: String?)
