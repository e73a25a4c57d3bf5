package app.ads

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.web2native.MainActivity
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class VideoAdConfig(val url: String? = null, val style: VideoAdStyle? = null)

@Serializable
data class VideoAdStyle(val size: String? = null)

/**
 * Plays a video ad over the page: the video is sized once prepared, loops, and the close control
 * works once the video is ready. Results go to the page.
 */
class VideoAdController(private val activity: Activity, val config: VideoAdConfig?) {
    var overlayView: View? = null
    var controlsView: View? = null

    fun show() {
        val layout = ConstraintLayout(activity).apply { id = View.generateViewId() }
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        overlayView = View(activity).apply { setBackgroundColor(Color.argb(200, 0, 0, 0)); visibility = View.INVISIBLE }
        controlsView = TextView(activity).apply {
            text = "✕"
            setTextColor(Color.WHITE)
            visibility = View.INVISIBLE
            isEnabled = false
            setOnClickListener { close(layout) }
        }
        val video = VideoView(activity)
        layout.addView(overlayView, ConstraintLayout.LayoutParams(match, match))
        layout.addView(video)
        layout.addView(controlsView)
        for (i in 0 until layout.childCount) layout.getChildAt(i).id = View.generateViewId()
        videoView = video
        video.setOnPreparedListener(VideoPreparedListener(this, layout))
        video.setOnCompletionListener(VideoCompletionListener())
        MainActivity.rootLayout.addView(layout, ConstraintLayout.LayoutParams(match, match))
        video.setVideoURI(Uri.parse(config?.url))
        video.start()
    }

    fun setVideoReady(ready: Boolean) {
        controlsView?.isEnabled = ready
    }

    fun sendResult(status: String, data: Any?) = WebScripts.postResult(JSONObject().put("status", status).put("data", data))

    private fun close(layout: View) {
        videoView?.stopPlayback()
        videoView = null
        (layout.parent as ViewGroup).removeView(layout)
        sendResult("closed", null)
    }

    companion object {
        var videoView: VideoView? = null

        fun widthPercent(percent: Int) = Resources.getSystem().displayMetrics.widthPixels * percent / 100

        fun heightPercent(percent: Int) = Resources.getSystem().displayMetrics.heightPixels * percent / 100
    }
}
