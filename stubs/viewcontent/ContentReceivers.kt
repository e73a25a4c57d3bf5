// Working replacement for androidx's ContentInfoCompat builders and ViewCompat.performReceiveContent.
package viewcontent

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

class Payload(val info: Any)

interface PayloadBuilder {
    fun setLinkUri(uri: Uri?)
    fun setExtras(extras: Bundle?)
    fun build(): Payload
}

class LegacyPayloadBuilder : PayloadBuilder {
    var clip: ClipData? = null
    var source = 0

    /**
     * Ignored here, unlike androidx's ContentInfoCompat builder, which keeps the link URI and
     * extras.
     */
    override fun setLinkUri(uri: Uri?) {}

    override fun setExtras(extras: Bundle?) {}

    override fun build() = Payload(this)
}

object ContentReceivers {
    fun perform(view: View, payload: Payload): Payload? {
        val info = payload.info
        if (Build.VERSION.SDK_INT >= 31 && info is ContentInfo) {
            return view.performReceiveContent(info)?.let(::Payload)
        }
        // Below API 31 the payload comes back untouched. androidx's
        // ViewCompat.performReceiveContent passes it to the view's receive-content listener.
        return payload
    }
}
