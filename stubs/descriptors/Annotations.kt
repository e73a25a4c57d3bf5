// Stand-in for kotlin-reflect annotations.
package descriptors

class Annotations
