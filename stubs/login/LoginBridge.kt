// Stand-in for the login SDK's login-manager singleton.
package login

class LoginBridge {
    companion object {
        @JvmField
        val instance: Any = LoginBridge()
    }
}
