// Stand-ins for androidx.core ContentInfoCompat (builder, API-31 calls, payload) and the API-30 insets controller.
package viewcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import insets.InsetsBridge
import wrappers.ContentInfoWrapper

interface ContentBuilder {
    fun setUri(uri: Uri)
    fun setFlags(flag: Int)
    fun applyExtras(extras: Bundle)
    fun build(): ContentPayload
}

object ContentInfoCalls {
    fun newBuilder(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri) { builder.setLinkUri(uri) }
    fun setFlags(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle) { builder.setExtras(extras) }
}

class ContentPayload(@JvmField val impl: ContentInfoWrapper)

class InsetsBridge30(kind: Int, @JvmField var view: View) : InsetsBridge(kind, view)
