// Stand-in for the provided object.
package V5

class e_2
