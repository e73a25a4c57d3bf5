// Stand-in for a kotlin-reflect action handed to a descriptor.
package ca

class j_2
