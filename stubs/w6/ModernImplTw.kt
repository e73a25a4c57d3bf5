// Stand-in for the implementation chosen from API 28.
package w6

class a_2(a: Int)
