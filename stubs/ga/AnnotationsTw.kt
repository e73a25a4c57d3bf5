// Stand-in for kotlin-reflect annotations.
package ga

class h_2
