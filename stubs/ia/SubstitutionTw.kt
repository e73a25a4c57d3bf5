// Stand-in for a kotlin-reflect type substitution.
package ia

class w_2
