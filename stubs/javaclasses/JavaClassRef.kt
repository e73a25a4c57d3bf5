// Stand-ins for kotlin-reflect's reflected Java class and its qualified and simple names.
package javaclasses

data class Name(val identifier: String)

data class FqName(val asString: String) {
    fun parent() = FqName(asString.substringBeforeLast('.', ""))
}

class JavaClassRef(@JvmField val klass: Class<*>) {
    fun fqName() = FqName(klass.name.replace('$', '.'))
    fun name() = Name(klass.simpleName)
}
