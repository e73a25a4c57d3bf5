// Stand-in for the store's billing service: it answers unpaid for every product nobody was granted.
package billing

object Billing {
    val granted = mutableSetOf<String>()

    fun purchase(product: String) = product in granted
}
