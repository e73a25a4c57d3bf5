// Stand-ins for the login SDK's host holder and callback manager.
package signin

import results.CallbackRegistry

class HostActivityHolder {
    companion object {
        @JvmField
        val logger: Any = HostActivityHolder()
    }
}

class SignInClientHolder {
    @JvmField
    val callbackRegistry: Any? = CallbackRegistry()
}
