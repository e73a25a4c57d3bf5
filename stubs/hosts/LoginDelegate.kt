// Stand-in for the login SDK's per-activity delegate that holds its callback manager.
package hosts

import android.app.Activity
import signin.SignInClientHolder

class LoginDelegate(activity: Activity) {
    @JvmField
    val manager: Any? = SignInClientHolder()
}
