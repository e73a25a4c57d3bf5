// Stand-in for the implementation chosen below API 28.
package compat

class PreApi28Impl(a: Int)
