/*
 * Robolectric tests of how a video ad is laid out once its player is prepared. Each case shows an
 * ad with a size style and fires the prepared callback with a player reporting the given video
 * dimensions. The resulting layout box is then checked against VideoAdController's percentage
 * helpers.
 */
package app.ads

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.web2native.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPreparedListenerTest {
    private val scripts = Robolectric.buildActivity(MainActivity::class.java).setup().get().scripts

    private fun prepared(size: String, w: Int, h: Int): ViewGroup.LayoutParams {
        scripts.showVideoAd("""{"url":"https://example.com/ad.mp4","style":{"size":"$size"}}""")
        val video = VideoAdController.videoView!!
        shadowOf(video).onPreparedListener.onPrepared(object : MediaPlayer() {
            override fun getVideoWidth() = w
            override fun getVideoHeight() = h
        })
        return video.layoutParams
    }

    private fun assertSize(w: Int, h: Int, params: ViewGroup.LayoutParams) {
        assertEquals(w, params.width)
        // Height is compared as floats within one pixel, so rounding of a computed size does not
        // fail the check.
        assertEquals(h.toFloat(), params.height.toFloat(), 1f)
    }

    @Test
    fun videoAdIsSizedCentredShownAndLooped() {
        assertSize(VideoAdController.widthPercent(50), -2, prepared("SMALL", 1280, 720))
        val video = VideoAdController.videoView!!
        val layout = video.parent as ViewGroup
        assertEquals(layout.id, (video.layoutParams as ConstraintLayout.LayoutParams).topToTop)
        assertEquals(View.VISIBLE, layout.getChildAt(0).visibility)
        assertTrue(layout.getChildAt(2).isEnabled)
        // The page learns that the ad is ready through evaluated JavaScript carrying a success
        // status.
        assertTrue(shadowOf(MainActivity.webView).lastEvaluatedJavascript.contains("\"status\":\"success\""))
        video.stopPlayback()
        // Playback was stopped first, so a playing video after the completion callback shows that
        // the ad loops.
        shadowOf(video).onCompletionListener.onCompletion(null)
        assertTrue(video.isPlaying)
    }

    @Test
    fun eachOrientationAndSizeGetsItsBox() {
        // Landscape videos get a width percentage per size and portrait ones a height percentage,
        // except LARGE, which keeps full width. The other side stays WRAP_CONTENT (-2), while a
        // tiny 10 by 20 FULL_WIDTH video gets MATCH_PARENT (-1) height instead.
        assertSize(VideoAdController.widthPercent(95), -2, prepared("FULL_WIDTH", 1280, 720))
        assertSize(VideoAdController.widthPercent(100), -2, prepared("LARGE", 1280, 720))
        assertSize(-2, VideoAdController.heightPercent(45), prepared("SMALL", 720, 1280))
        assertSize(-2, VideoAdController.heightPercent(50), prepared("FULL_WIDTH", 720, 1280))
        assertSize(-2, -1, prepared("FULL_WIDTH", 10, 20))
        assertSize(VideoAdController.widthPercent(100), -2, prepared("LARGE", 720, 1280))
    }
}
