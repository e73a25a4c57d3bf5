// Stand-in for the lambda that pairs two declarations (kind 1: x is first and y is second).
package lambdas

import descriptors.Declaration

class PairCheck(private val first: Declaration, kind: Int, private val second: Declaration) :
    (Declaration?, Declaration?) -> Boolean {
    override fun invoke(x: Declaration?, y: Declaration?) = x == first && y == second
}
