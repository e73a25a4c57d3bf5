// Stand-in for the provided object.
package di

class ProvidedValue
