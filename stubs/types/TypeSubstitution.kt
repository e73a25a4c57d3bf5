// Stand-in for a kotlin-reflect type substitution.
package types

class TypeSubstitution
