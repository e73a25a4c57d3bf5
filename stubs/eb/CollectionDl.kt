// Stand-in for a library collection.
package eb

class h_2<T> : ArrayList<T>()
