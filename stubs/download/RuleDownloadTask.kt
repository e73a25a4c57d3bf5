// Working replacement for the model file download: copies the URL into the file on a background thread, then hands the file on.
package download

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.URL

fun interface DownloadCallback {
    fun loadRules(file: File)
}

class RuleDownloadTask(private val url: String, private val dest: File, private val callback: DownloadCallback) {
    fun execute() {
        Thread {
            try {
                URL(url).openStream().use { input -> dest.outputStream().use { input.copyTo(it) } }
                callback.loadRules(dest)
            } catch (e: IOException) {
                Log.w("RuleDownloadTask", "Download failed: $url", e)
            }
        }.start()
    }
}
