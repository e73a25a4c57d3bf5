package app.ads

import android.content.Context
import android.widget.ProgressBar

/**
 * Spinner shown while a screen has nothing to show yet.
 */
object LoadingIndicator {
    val content = { context: Context -> ProgressBar(context) }
}
