package app.ads

import android.content.DialogInterface
import auth.HttpAuthCallback

/**
 * Cancel button of the HTTP auth dialog: refuses the request.
 */
class CredentialsCancelListener(kind: Int, val auth: HttpAuthCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        auth.handler?.cancel()
    }
}
