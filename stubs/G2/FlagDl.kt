// Stand-in for a library object holding a flag.
package G2

class g_2 { var V = false }
