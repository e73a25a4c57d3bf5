// Stand-in for a library collection.
package collection

class CollectorList<T> : ArrayList<T>()
