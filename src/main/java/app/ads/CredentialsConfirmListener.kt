package app.ads

import android.content.DialogInterface
import android.widget.EditText
import auth.HttpAuthCallback

/**
 * OK button of the HTTP auth dialog: answers the request with the typed credentials.
 */
class CredentialsConfirmListener(
    val username: EditText,
    val password: EditText,
    val auth: HttpAuthCallback,
    kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        auth.handler?.proceed(username.text.toString(), password.text.toString())
    }
}
