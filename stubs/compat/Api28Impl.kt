// Stand-in for the implementation chosen from API 28.
package compat

class Api28Impl(a: Int)
