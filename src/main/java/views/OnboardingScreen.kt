/*
 * Builds the onboarding page as Android views inside a composition. Each configured element
 * becomes either a bitmap decoded from the named asset or a styled TextView. They are stacked in a
 * column that ends with a Continue button, which passes the config's url to the action.
 */
package views

import actions.ActivityAction
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import app.ads.OnboardingConfig
import screens.button
import screens.column

/**
 * Shows the onboarding elements (image elements from the app's assets); "Continue" ends onboarding with the config's url.
 */
fun OnboardingScreen(cfg: OnboardingConfig, action: ActivityAction, composer: compose.runtime.Composer, changed: Int) {
    compose.viewinterop.AndroidViewHost.a({ c: Context ->
        val items = cfg.elements.map { e ->
            if (e.type == "image") ImageView(c).apply { setImageBitmap(c.assets.open(e.fileName!!).use(BitmapFactory::decodeStream)) }
            else TextView(c).apply {
                text = e.value
                e.textColor?.let { setTextColor(Color.parseColor(it)) }
                e.fontSize?.let { textSize = it.toFloat() }
                // A missing weight counts as 400, and only 700 and above turn bold, so 600 stays
                // regular.
                if ((e.fontWeight ?: 400) >= 700) setTypeface(null, Typeface.BOLD)
            }
        }
        column(c, *items.toTypedArray(), button(c, "Continue") { action(cfg.url) })
    }, compose.layout.FillMaxSize.a(), null, composer, changed, 4)
}
