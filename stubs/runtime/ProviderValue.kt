// Stand-in for a Compose state holder.
package runtime

class ProviderValue<T>(val value: Any?)
