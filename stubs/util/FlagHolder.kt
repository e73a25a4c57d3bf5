// Stand-in for a library object holding a flag.
package util

class FlagHolder { var V = false }
