// Stand-in for a Dagger-style instance provider.
package inject

interface InstanceProvider {
    fun provideContext(): Any
}
