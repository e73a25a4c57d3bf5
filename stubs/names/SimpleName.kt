// Stand-in for a kotlin-reflect name.
package names

class SimpleName
