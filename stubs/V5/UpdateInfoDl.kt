// Stand-in for the in-app update info.
package V5

class a_2(val a: Int, val b: Int)
