/*
 * Runs one UI action on a WebScripts instance, chosen by the integer type fixed at construction.
 * The actions are showing the captcha view, adding or clearing the window's keep-screen-on flag,
 * hiding or showing the banner view, or posting a failure result to the page. The instance keeps
 * only the scripts reference and the type, so every run repeats the same action.
 */
package app.ads

import android.view.View
import android.view.WindowManager
import com.web2native.MainActivity
import org.json.JSONException
import org.json.JSONObject

class ActionRunnable(
    private val scripts: WebScripts,
    private val type: Int
) : Runnable {

    constructor(scripts: WebScripts, path: String, type: Int) : this(scripts, type)

    /**
     * Executes the requested action.
     * Handles the keep-screen-on flag, the banner view and the whitelist error message.
     */
    override fun run() {
        // Any type outside 0 to 6, negative values included, falls to the else branch, so an
        // unknown code posts the whitelist error instead of doing nothing.
        when (type) {
            0 -> {
                val url = MainActivity.webView.url
                scripts.pageHandler.javaClass
            }
            1 -> {
                val url = MainActivity.webView.url
                scripts.pageHandler.javaClass
            }
            2 -> {
                scripts.viewController.showCaptchaView()

            }
            3 -> {
                /**
                 * Keeps the screen on
                 */
                val holder = scripts.screenHelper
                // The cast throws if the helper's activity is not a MainActivity; the catch only
                // prints the stack trace, so the flag stays as it was and run returns normally.
                try {
                    (holder.activity as MainActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                /**
                 * Lets the screen turn off again
                 */
                val holder = scripts.screenHelper
                try {
                    (holder.activity as MainActivity).window
                        .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cases 5 and 6 do nothing when bannerView is null.
            5 -> {
                /**
                 * Hides the banner view
                 */
                scripts.bannerView?.visibility = View.GONE
            }
            6 -> {
                /**
                 * Shows the banner view
                 */
                scripts.bannerView?.visibility = View.VISIBLE
            }
            else -> {
                /**
                 * Shows domain is not in whitelist error message
                 */
                scripts.pageHandler.javaClass
                val obj = JSONObject()
                // postResult is inside the try, so a JSONException from either put skips posting
                // and the page receives no result.
                try {
                    obj.put("isSuccess", false)
                    obj.put(
                        "value",
                        "Domain is not in whitelisted"
                    )
                    WebScripts.postResult(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
