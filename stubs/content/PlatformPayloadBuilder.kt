// Working replacement for androidx's API-31 ContentInfoCompat builder over the platform ContentInfo.Builder.
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import viewcontent.Payload
import viewcontent.PayloadBuilder

/**
 * Wraps the platform ContentInfo.Builder, so it needs API 31.
 */
class PlatformPayloadBuilder(clip: ClipData, source: Int) : PayloadBuilder {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) {
        builder.setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build() = Payload(builder.build())
}
