/*
 * Restarts the shared VideoAdController.videoView whenever the MediaPlayer reports completion.
 */
package app.ads

import android.media.MediaPlayer

class VideoCompletionListener(): MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        VideoAdController.videoView!!.start()
    }
}
