// Stand-in for the implementation chosen below API 28.
package P5

class e_2(a: Int)
