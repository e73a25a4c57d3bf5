/*
 * When the MediaPlayer is prepared, sizes the shared videoView from the video's orientation and
 * the configured style size, then centres it in the layout. It then reports success, shows the
 * overlay and controls and marks the video ready. controller.config, its style and videoView must
 * all be set, because each is unwrapped with !!.
 */
package app.ads

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class VideoPreparedListener(
    private val controller: VideoAdController,
    private val videoLayout: ConstraintLayout
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        // Landscape video (width greater than height) takes 50% of the width for SMALL, 95% for
        // FULL_WIDTH and 100% otherwise; portrait wraps for SMALL and FULL_WIDTH.
        val width =
            if (mp!!.videoWidth > mp.videoHeight) {
                when (controller.config!!.style!!.size){
                    "SMALL" -> VideoAdController.widthPercent(50)
                    "FULL_WIDTH" -> VideoAdController.widthPercent(95)
                    else -> VideoAdController.widthPercent(100)
                }

            } else {
                when (controller.config!!.style!!.size){
                    "SMALL" -> ViewGroup.LayoutParams.WRAP_CONTENT
                    "FULL_WIDTH" -> ViewGroup.LayoutParams.WRAP_CONTENT
                    else -> VideoAdController.widthPercent(100)

                }
            }

        //Set the height
        val height =
            if (mp.videoWidth > mp.videoHeight)
                // Landscape wraps its height. Portrait SMALL gets 45% of the height, and portrait
                // FULL_WIDTH taller than heightPercent(50) reduces to that value: 1600 / (1600 /
                // 800.0) = 800. Shorter video gets -1, which is MATCH_PARENT.
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                when (controller.config!!.style!!.size){
                    "SMALL" -> VideoAdController.heightPercent(45)
                    "FULL_WIDTH" -> if(mp.videoHeight > VideoAdController.heightPercent(50))
                        (mp.videoHeight / (mp.videoHeight.toFloat() / VideoAdController.heightPercent(50))).toInt()
                    else -1
                    else -> ViewGroup.LayoutParams.WRAP_CONTENT
                }



        // resize the mainvideo and center
        VideoAdController.videoView!!.layoutParams = ConstraintLayout.LayoutParams(width,  height)
        val constraints = ConstraintSet()
        constraints.clone( videoLayout)
        // Sides 6, 3, 7 and 4 are ConstraintSet START, TOP, END and BOTTOM; tying all four to the
        // parent centres the view.
        constraints.connect(VideoAdController.videoView!!.id , 6 , videoLayout.id, 6 );
        constraints.connect(VideoAdController.videoView!!.id , 3 , videoLayout.id, 3 );
        constraints.connect(VideoAdController.videoView!!.id , 7 , videoLayout.id, 7 );
        constraints.connect(VideoAdController.videoView!!.id , 4 , videoLayout.id, 4 );
        constraints.applyTo( videoLayout)


        controller.sendResult("success", null)

        controller.overlayView!!.visibility = View.VISIBLE
        controller.controlsView!!.visibility = View.VISIBLE
        controller.setVideoReady(true)
    }
}
