// Stand-in for Compose's composable-lambda factory.
package compose.runtime

object ComposeLambdaFactory {
    fun h(composer: Composer, key: Int, block: Any?): Any? = block
}
