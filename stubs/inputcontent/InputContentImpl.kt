// Working replacement for androidx's InputContentInfoCompat implementation over the platform InputContentInfo.
package inputcontent

import android.view.inputmethod.InputContentInfo

class InputContentImpl(private val info: InputContentInfo) {
    fun requestPermission() = info.requestPermission()

    fun platformInfo(): Any? = info

    fun description() = info.description

    fun contentUri() = info.contentUri

    fun linkUri() = info.linkUri
}
