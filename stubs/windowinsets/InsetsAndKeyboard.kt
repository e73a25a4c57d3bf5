// Stand-ins for the window-insets listener, the insets it receives, and the task that shows the soft keyboard.
package windowinsets

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

interface ApplyInsetsListener {
    fun onApplyWindowInsets(view: View?, insets: SystemWindowInsets): SystemWindowInsets
}

class SystemWindowInsets(private val bottom: Int, private val left: Int, private val right: Int) {
    fun getSystemWindowInsetBottom() = bottom
    fun getSystemWindowInsetLeft() = left
    fun getSystemWindowInsetRight() = right
}

class ShowSoftInputTask(kind: Int, private val view: View) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
