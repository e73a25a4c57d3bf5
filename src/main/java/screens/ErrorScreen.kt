/*
 * Builds the no-internet screen from plain Android views hosted inside a composition: column
 * stacks items centred, button binds a label to a callback, and ErrorScreen shows the error's
 * title, message and a Retry button that calls the action with null.
 */
package screens

import actions.ActivityAction
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.ErrorInfo

/**
 * A centred column: texts become TextViews, views are added as they are.
 */
fun column(context: Context, vararg items: Any?): View = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    // Null items are skipped, so a missing title or message leaves no empty row.
    items.filterNotNull().forEach { addView(it as? View ?: TextView(context).apply { text = it.toString() }) }
}

fun button(context: Context, label: String, onClick: () -> Unit): View =
    Button(context).apply { text = label; setOnClickListener { onClick() } }

/**
 * Shows the no-internet message; "Retry" runs the action.
 */
fun ErrorScreen(info: ErrorInfo, action: ActivityAction, composer: compose.runtime.Composer, changed: Int) {
    compose.viewinterop.AndroidViewHost.a({ c: Context ->
        column(c, info.title, info.message, button(c, "Retry") { action(null) })
    }, compose.layout.FillMaxSize.a(), null, composer, changed, 4)
}
