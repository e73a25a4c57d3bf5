// Stand-ins for the window-insets listener, the insets it receives, and the task that shows the soft keyboard.
package B1

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

interface u_2 {
    fun f(view: View?, insets: I0_2): I0_2
}

class I0_2(private val bottom: Int, private val left: Int, private val right: Int) {
    fun a() = bottom
    fun b() = left
    fun c() = right
}

class z_2(kind: Int, private val view: View) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
