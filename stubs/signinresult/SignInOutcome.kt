// Stand-in for the Google sign-in result (account and status).
package signinresult

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status

class SignInOutcome(@JvmField val account: GoogleSignInAccount?, @JvmField val status: Status)
