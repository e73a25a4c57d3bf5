// Stand-in for a holder of a name.
package D8

class p_2(a: String?)
