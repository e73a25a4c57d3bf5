/*
 * Routes each web view callback through a switch on kind, so one client class serves several
 * screens, and casts target to whatever type that kind expects. Kinds 0 and 1 hand links to
 * ExternalLinkOpener. Kind 2 drives a login screen that closes on configured URLs. Kind 3 prints
 * each finished page. Kind 4 reopens navigations in a new MainActivity. Kind 5 runs the main
 * screen, with loaders, CSS and script injection. Kind 6 runs a WebDialog flow that reads results
 * from redirect URLs. Kinds without a branch in a callback get the WebViewClient default, and kind
 * 5 reads and writes static state held on MainActivity.
 */
package app.webview

import app.ads.NavigationHolder
import app.ads.CredentialsConfirmListener
import app.ads.CredentialsCancelListener

import errors.DialogRequestError
import errors.DialogException
import errors.WebErrorInfo

import webdialog.StringUtils
import webdialog.WebDialog

import links.PrintJobNamer
import links.ExternalLinkOpener
import links.PageFinder

import tabs.CustomTabsBuilder
import tabstyle.CustomTabsConfig

import matching.RegexMatcher

import printing.HostActivityHolder

import auth.HttpAuthCallback

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import com.orufy.connect.ConnectSDKActivity
import com.web2native.ErrorHandlerActivity
import com.web2native.ExternalUrlsForLogin
import com.web2native.MainActivity

import java.net.URISyntaxException
import java.util.regex.Pattern

/**
 * Web view client shared by several screens: [kind] selects the behaviour and
 * [target] holds the object that behaviour works on.
 */
class MultiRoleWebViewClient(
    val kind: Int,
    val target: Any,
) : WebViewClient() {

    /**
     * Builds the kind 6 client, so every dialog branch below can cast target to WebDialog without
     * a ClassCastException.
     */
    constructor(dialog: WebDialog) : this(6, dialog)

    @Suppress("UNUSED_PARAMETER")
    private fun handlePageTransition(view: WebView, url: String, bitmap: Bitmap?) = Unit

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        when (kind) {
            // Kind 1 does nothing on page start and does not call the default handling either.
            1 -> Unit
            4 -> {
                super.onPageStarted(view, url, bitmap)
                // Any page start whose URL lacks the google.com/url?q redirect marker opens a new
                // MainActivity, unless that activity has suppressNewWindow set. The extra carries
                // view.url, not the url argument.
                if (!url.contains("google.com/url?q")) {
                    val holder = target as NavigationHolder
                    if (!holder.mainActivity.suppressNewWindow) {
                        val intent = Intent(holder.mainActivity, MainActivity::class.java)
                        intent.putExtra("url", view.url)
                        holder.mainActivity.startActivity(intent)
                    }
                }
            }
            5 -> {
                super.onPageStarted(view, url, bitmap)
                // Marks the load as begun and turns pull-to-refresh off for the load. The kind 5
                // branch of onPageFinished later calls setRefreshing(false).
                MainActivity.loadStarted = true
                val holder = MainActivity.swipeRefresh
                if (MainActivity.webView.url != null) {
                    System.out.println("the value is false ${false}")
                }
                holder.setEnabled(false)
            }
            6 -> {
                super.onPageStarted(view, url, bitmap)
                val dialog = target as WebDialog
                // The progress dialog appears only when suppressProgress is off. The dismiss in
                // onPageFinished checks the same flag, so show and dismiss stay paired.
                if (!dialog.suppressProgress) {
                    val loader = dialog.progressDialog
                    loader?.show()
                }
            }
            else -> super.onPageStarted(view, url, bitmap)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        when (kind) {
            // Kind 2 closes the login activity once a finished page matches any configured close
            // URL, since PageFinder.indexOfMatch returns -1 when nothing matches. Each close entry
            // must carry a url, because the !! throws on null.
            2 -> {
                if (url != null) {
                    val activity = target as ExternalUrlsForLogin
                    val patterns = mutableListOf<String>()
                    MainActivity.appConfig.loginUrlConfig?.closeUrls?.forEach { patterns.add(it.url!!) }
                    if (patterns.isNotEmpty() && PageFinder.indexOfMatch(url, patterns) != -1) {
                        activity.finish()
                    }
                }
            }
            // Kind 3 prints the page as soon as it has loaded. The web view's print adapter and a
            // job name go to PrintManager with default attributes. If the print service is
            // missing, the as? cast yields null and nothing happens.
            3 -> {
                val holder = target as HostActivityHolder
                val activity = holder.activity as Activity
                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
                printManager?.let {
                    val jobName = PrintJobNamer.jobName(activity)
                    val adapter = view.createPrintDocumentAdapter(jobName)
                    it.print(jobName, adapter, PrintAttributes.Builder().build())
                }
            }
            5 -> {
                super.onPageFinished(view, url)
                println(url)
                // Hides the circular loader only when the configured loader type is
                // CircularLoader. The kind 5 branch of shouldOverrideUrlLoading shows it again on
                // the next intercepted navigation.
                if (MainActivity.loaderConfig != null && MainActivity.circularLoader != null && MainActivity.loaderConfig!!.type == "CircularLoader") {
                    MainActivity.circularLoader!!.visibility = View.GONE
                }
                // A finished URL carrying ret=login or response_type=token counts as an auth
                // hand-back. The splash view is removed at most once, since the field is nulled,
                // and the start URL is loaded. The CSS and script steps below are skipped. url
                // must not be null here.
                if (url!!.contains("ret=login") || url.contains("response_type=token")) {
                    val splash = MainActivity.splashView
                    if (splash != null) {
                        splash.visibility = View.GONE
                        MainActivity.rootLayout.removeView(MainActivity.splashView)
                        MainActivity.splashView = null
                    }
                    view.loadUrl(MainActivity.startUrl)
                } else {
                    // Records that a normal page has finished before styles and scripts are
                    // injected, and before target is cast to MainActivity.
                    MainActivity.pageLoaded = true
                    val activity = target as MainActivity
                    try {
                        val css = MainActivity.appConfig.customCss
                        // The custom CSS is Base64 encoded so that quotes or newlines in it cannot
                        // break the JavaScript string literal. The page decodes it with atob and
                        // appends a style element to head. For example, body{} is embedded as
                        // Ym9keXt9. An empty CSS string skips injection.
                        if (css != "") {
                            val bytes = css.toByteArray()
                            val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            MainActivity.webView.loadUrl(
                                "javascript:(function() {" +
                                    "var parent = document.getElementsByTagName('head').item(0);" +
                                    "var style = document.createElement('style');" +
                                    "style.type = 'text/css';" +
                                    "style.innerHTML = window.atob('" + encoded + "');" +
                                    "parent.appendChild(style)" +
                                    "})()"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The scripts run once per intercepted navigation: shouldOverrideUrlLoading
                    // sets injectScripts to true, and the flag is cleared here. navigator.share
                    // and window.print are replaced with calls into WebToNativeInterface, used
                    // only if the page exposes those bridge methods.
                    if (activity.injectScripts) {
                        MainActivity.webView.evaluateJavascript(
                            "(function() {  try {    navigator.share = function (data) {      if (window.WebToNativeInterface && window.WebToNativeInterface.webShareWrapper) {" +
                                "        window.WebToNativeInterface.webShareWrapper(JSON.stringify(data));      }    };  } catch (e) {console.log(e);}})();",
                            null
                        )
                        MainActivity.webView.evaluateJavascript(
                            "window.print = function () {  try{if(window.WebToNativeInterface.createWebPagePrint){window.WebToNativeInterface.createWebPagePrint()}}catch(e){}};",
                            null
                        )
                        activity.injectScripts = false
                    }
                    // Stops the refresh spinner and writes cookies to persistent storage so the
                    // session is kept after this page load.
                    MainActivity.swipeRefresh.setRefreshing(false)
                    CookieManager.getInstance().flush()
                }
            }
            6 -> {
                super.onPageFinished(view, url)
                val dialog = target as WebDialog
                if (!dialog.suppressProgress) {
                    dialog.progressDialog?.dismiss()
                }
                // Background color 0 makes the content transparent. The container and close button
                // become visible only after the page has finished, and pageFinished then records
                // that.
                dialog.contentView?.setBackgroundColor(0)
                dialog.container?.visibility = View.VISIBLE
                dialog.closeButton?.visibility = View.VISIBLE
                dialog.pageFinished = true
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        when (kind) {
            // For kind 5, this older error callback only logs and does no further handling.
            5 -> println("Jordan : System Load Error")
            6 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Kind 6 bundles the description, code and failing URL into WebErrorInfo and
                // passes it to the dialog's sendError.
                val info = WebErrorInfo(description, errorCode, failingUrl)
                val dialog = target as WebDialog
                dialog.sendError(info)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when (kind) {
            4 -> super.onReceivedError(view, request, error)
            // Kind 5 opens the error screen only for main-frame failures, so a failing image or
            // script leaves the page in place. REORDER_TO_FRONT brings an existing
            // ErrorHandlerActivity in the task forward instead of stacking another one.
            5 -> {
                println("Jordan : System Load Error")
                error.description.toString()
                val activity = target as MainActivity
                if (request.isForMainFrame) activity.startActivity(Intent(activity, ErrorHandlerActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                })
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        when (kind) {
            5 -> {
                // Wraps the web view and the auth handler together, so the OK and Cancel listeners
                // both receive the pending request.
                val auth = HttpAuthCallback(view, handler)
                val dialog = AlertDialog.Builder(view?.context)
                dialog.setTitle("Authentication Required")
                dialog.setMessage("Enter your credentials")
                val username = EditText(view?.context).apply { setHint("Username") }
                val password = EditText(view?.context).apply {
                    setHint("Password")
                    // Combining the text class with the password variation masks typed characters.
                    inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Margins are raw pixels, not dp, so the side inset of both fields changes with
                // screen density.
                params.setMargins(40, 0, 40, 0)
                val layout = LinearLayout(view?.context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(username, params)
                    addView(password, params)
                }
                dialog.setView(layout)
                dialog.setPositiveButton("OK", CredentialsConfirmListener(username, password, auth, 0))
                dialog.setNegativeButton("Cancel", CredentialsCancelListener(0, auth))
                dialog.show()
            }
            else -> super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        when (kind) {
            5 -> {
                super.onLoadResource(view, url)
                // Every resource load in kind 5 calls MainActivity.isConnected and discards the
                // result.
                MainActivity.isConnected()
            }
            else -> super.onLoadResource(view, url)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        when (kind) {
            5 -> {
                // Kind 5 keeps the default WebViewClient behaviour, which cancels the load.
                super.onReceivedSslError(view, handler, error)
            }
            6 -> {
                super.onReceivedSslError(view, handler, error)
                // Kind 6 cancels the load and reports code -11 to the dialog, with no description
                // or URL.
                handler.cancel()
                val info = WebErrorInfo(null, -11, null)
                val dialog = target as WebDialog
                dialog.sendError(info)
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        when (kind) {
            6 -> {
                val uri = Uri.parse(url)
                val path = uri.path
                // Matches paths such as /dialog/x or /v2.3/dialog/x. Pattern.matches needs the
                // whole path to match, and a null path counts as no match.
                val isDialogPath = path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", path)
                val dialog = target as WebDialog
                // A URL under the dialog's redirectUrl carries the flow's result. The error, the
                // message and the code are each taken from the first key present among several
                // alternatives.
                if (url.startsWith(dialog.redirectUrl)) {
                    val bundle = dialog.parseResponseUrl(url)
                    var error = bundle.getString("error")
                    if (error == null) {
                        error = bundle.getString("error_type")
                    }
                    var errorMessage = bundle.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_description")
                    }
                    val errorCodeString = bundle.getString("error_code")
                    // A missing, empty or non-numeric error_code becomes -1. For example,
                    // error_code=abc gives -1 and error_code=4201 gives 4201.
                    val errorCode = if (errorCodeString != null && !StringUtils.isNullOrEmpty(errorCodeString)) {
                        try {
                            Integer.parseInt(errorCodeString)
                        } catch (e: NumberFormatException) {
                            -1
                        }
                    } else {
                        -1
                    }
                    // No error, no message and code -1 means success. The complete listener fires
                    // at most once, guarded by listenerCalled, and then the dialog closes. The URL
                    // is consumed even if the listener had already fired.
                    if (StringUtils.isNullOrEmpty(error) && StringUtils.isNullOrEmpty(errorMessage) && errorCode == -1) {
                        val listener = dialog.onCompleteListener
                        if (listener != null && !dialog.listenerCalled) {
                            dialog.listenerCalled = true
                            listener.onComplete(bundle, null)
                            dialog.dismiss()
                        }
                        return true
                    }
                    // Any error other than the two access-denied names, with any code other than
                    // 4201, goes to the dialog as a DialogException. Example: a message "x" with
                    // code -1 is sent. An access-denied error or code 4201 falls through to the
                    // cancel below.
                    if ((error == null || error != "access_denied" && error != "OAuthAccessDeniedException") && errorCode != 4201) {
                        val requestError = DialogRequestError(error, errorCode, errorMessage)
                        dialog.sendError(DialogException(requestError, errorMessage))
                        return true
                    }
                } else if (!url.startsWith("fbconnect://cancel")) {
                    if (!isDialogPath && !url.contains("touch")) {
                        try {
                            dialog.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            return true
                        } catch (e: ActivityNotFoundException) {
                            return false
                        }
                    }
                    return false
                }
                // Access denied or cancelled: close the dialog
                dialog.cancel()
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (kind) {
            // Kind 0 returns whatever ExternalLinkOpener decides, using the static
            // ConnectSDKActivity web view. That web view must already be set, because the !!
            // throws otherwise.
            0 -> {
                val url = request?.url.toString()
                val webView = ConnectSDKActivity.webView!!
                ExternalLinkOpener.open(webView, url, target as ConnectSDKActivity)
            }
            1 -> {
                // Kind 1 loads the request inside the web view only while the current page is on
                // the vendor host. Otherwise it hands the target web view's current URL, not the
                // requested one, to ExternalLinkOpener. view must be non-null on that path.
                if (!view?.url.toString().contains("connect.appvendor.example")) {
                    view!!
                    val webView = target as WebView
                    val url = webView.url!!
                    val activity = webView.context as Activity
                    ExternalLinkOpener.open(view, url, activity)
                } else {
                    view?.loadUrl(request?.url.toString())
                    true
                }
            }
            2 -> {
                val url = request!!.url.toString()
                val activity = target as ExternalUrlsForLogin
                when {
                    // Kind 2 sends mailto links to a mail app and consumes them. If no app is
                    // installed, the exception is swallowed and false lets the web view try the
                    // link.
                    url.startsWith("mailto:") -> {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                            return true
                        } catch (e: Exception) {
                            // No mail app: let the web view handle the link
                        }
                        false
                    }
                    // Non-http schemes go to ACTION_VIEW and are always consumed, and
                    // about:blank#blocked is dropped quietly. On failure, a blob URL is loaded in
                    // the activity's own web view, one SDK scheme gets its own toast, and any
                    // other scheme gets a generic toast. http links fall to else and load in
                    // place.
                    !url.startsWith("http") -> {
                        try {
                            if (url != "about:blank#blocked") {
                                Log.d("url123", "1443 ")
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        } catch (e: Exception) {
                            if (url.startsWith("truecallersdk")) {
                                Toast.makeText(activity, "Truecaller app not installed", Toast.LENGTH_LONG).show()
                            } else if (url.startsWith("blob")) {
                                if (url.startsWith("blob")) {
                                    activity.webView?.loadUrl(url)
                                }
                            } else {
                                Toast.makeText(activity, "App failed to load the url", Toast.LENGTH_LONG).show()
                            }
                            e.printStackTrace()
                        }
                        true
                    }
                    else -> false
                }
            }
            // Kind 3 never overrides navigation, so the page that will be printed loads normally.
            3 -> false
            // Kind 4 consumes every request through the final true but acts only while connected,
            // so offline navigations are dropped without any message.
            4 -> {
                val url = request!!.url.toString()
                if (MainActivity.isConnected()) {
                    when {
                        // Redirect links load in place, which matches the onPageStarted check that
                        // skips them.
                        url.contains("google.com/url?q") -> return false
                        url.startsWith("blob") -> {
                            MainActivity.webView.loadUrl(url)
                        }
                        url.startsWith("intent://") || url.startsWith("rib://") -> {
                            try {
                                val context = view!!.context
                                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    intent.selector = null
                                    view.stopLoading()
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                        if (fallbackUrl != null) {
                                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                                        } else {
                                            Toast.makeText(MainActivity.appContext, "Issue in opening the app/link", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            } catch (e: URISyntaxException) {
                                Log.e("MainActivity", "Can't resolve intent://", e)
                            }
                        }
                        // Plain web links open a new MainActivity with the URL, unless
                        // suppressNewWindow is set, and the current view stays where it is.
                        url.startsWith("http") -> {
                            val holder = target as NavigationHolder
                            if (!holder.mainActivity.suppressNewWindow) {
                                val context: Context = holder.mainActivity
                                val intent = Intent(context, MainActivity::class.java)
                                intent.putExtra("url", url)
                                context.startActivity(intent)
                            }
                        }
                        else -> {
                            // Other schemes go to ACTION_VIEW, except the blocked placeholder.
                            // Failures fall back to handleSpecialUrl for blob URLs and to toasts
                            // otherwise.
                            val holder = target as NavigationHolder
                            try {
                                if (url != "about:blank#blocked") {
                                    holder.mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            } catch (e: Exception) {
                                if (url.startsWith("truecallersdk")) {
                                    Toast.makeText(holder.mainActivity, "Truecaller app not installed", Toast.LENGTH_LONG).show()
                                } else if (url.startsWith("blob")) {
                                    if (url.startsWith("blob")) {
                                        holder.mainActivity.handleSpecialUrl(url)
                                    }
                                } else {
                                    Toast.makeText(holder.mainActivity, "App failed to load the url", Toast.LENGTH_LONG).show()
                                }
                                e.printStackTrace()
                            }
                        }
                    }
                }
                true
            }
            5 -> {
                val url = request!!.url.toString()
                val host = Uri.parse(url).host
                val scheme = Uri.parse(url).scheme
                val activity = target as MainActivity
                // Each request intercepted here sets injectScripts, so the next kind 5
                // onPageFinished injects the share and print overrides again.
                activity.injectScripts = true
                // An offline request skips all routing but is still consumed by the final true, so
                // nothing loads.
                if (MainActivity.isConnected()) {
                    val circularConfig = MainActivity.loaderConfig
                    // Shows whichever loader type is configured, but only when the loader layout
                    // exists. onPageFinished hides only the circular loader.
                    if (circularConfig != null && circularConfig.type == "CircularLoader" && MainActivity.loaderLayout != null) {
                        val loader = MainActivity.circularLoader
                        if (loader != null && loader.visibility != View.VISIBLE) {
                            MainActivity.circularLoader!!.visibility = View.VISIBLE
                        }
                    }
                    val lottieConfig = MainActivity.loaderConfig
                    if (lottieConfig != null && lottieConfig.type == "LottieAnimation" && MainActivity.loaderLayout != null) {
                        val loader = MainActivity.lottieLoader
                        if (loader != null && loader.visibility != View.VISIBLE) {
                            MainActivity.lottieLoader!!.visibility = View.VISIBLE
                        }
                    }
                    println("Jordan : $url")
                    // A request that avoids the sign-in host and matches no configured login URL
                    // is routed by scheme below. Every other request opens in the login screen
                    // after this block.
                    if (!url.contains("accounts.google.com")) {
                        val patterns = ArrayList<String?>()
                        MainActivity.appConfig.loginUrlConfig?.loginUrls?.forEach { patterns.add(it.url) }
                        if (patterns.isEmpty() || PageFinder.indexOfMatch(url, patterns) == -1) {
                            // Requests to these two sign-in hosts load inside the web view.
                            if (host != null && (host.contains("appleid.apple.com") || host.contains("m.facebook.com"))) {
                                return false
                            }
                            return when {
                                // tel links open the dialer with the number filled in, and the web
                                // view never loads them.
                                url.startsWith("tel:") -> {
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    intent.data = Uri.parse(url)
                                    activity.startActivity(intent)
                                    true
                                }
                                url.startsWith("mailto:") -> {
                                    try {
                                        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                                    } catch (e: Exception) {
                                        Toast.makeText(activity, "No apps available to handle mails", Toast.LENGTH_LONG).show()
                                    }
                                    true
                                }
                                // Custom-tab markers open the URL in a custom tab pinned to a
                                // single browser package, passing the tab's start animation
                                // bundle.
                                url.contains("open-url-in-custom-tab") || url.contains("loadIn=customTab") -> {
                                    val builder = CustomTabsBuilder(7, 0.toByte())
                                    // Opaque white toolbar
                                    (builder.colorScheme as CustomTabsConfig).toolbarColor = Color.parseColor("#ffffff") or 0xff000000.toInt()
                                    val customTabsIntent = builder.build()
                                    val uri = Uri.parse(url)
                                    val intent = customTabsIntent.intent as Intent
                                    intent.setPackage("com.android.chrome")
                                    intent.data = uri
                                    activity.startActivity(intent, customTabsIntent.startAnimationBundle as Bundle?)
                                    true
                                }
                                // Browser markers and the messaging scheme go to an external
                                // ACTION_VIEW handler. The request is consumed even when no app
                                // can take it, in which case a toast shows.
                                url.contains("open-url-in-browser") || url.contains("loadIn=defaultBrowser") || scheme!!.contains("whatsapp") -> {
                                    try {
                                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    } catch (e: Exception) {
                                        Toast.makeText(activity, "No apps available to handle the request", Toast.LENGTH_LONG).show()
                                    }
                                    true
                                }
                                url.startsWith("data:image") || url.startsWith("data:") -> {
                                    // data URLs are passed to the String overload, which for kind
                                    // 5 returns the default WebViewClient answer.
                                    shouldOverrideUrlLoading(view, url)
                                }
                                url.startsWith("intent://") || url.startsWith("rib://") -> {
                                    try {
                                        val context = view!!.context
                                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                        if (intent != null) {
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                            intent.component = null
                                            intent.selector = null
                                            view.stopLoading()
                                            try {
                                                context.startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                                if (fallbackUrl != null) {
                                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                                                } else {
                                                    Toast.makeText(MainActivity.appContext, "Issue in opening the app/link", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                    } catch (e: URISyntaxException) {
                                        Log.e("MainActivity", "Can't resolve intent://", e)
                                    }
                                    true
                                }
                                url.contains("w2n://notification-screen") -> {
                                    MainActivity.notificationScreenHandler.open(url)
                                    true
                                }
                                url.startsWith("w2n://") -> {
                                    activity.handleSpecialUrl(url)
                                    true
                                }
                                // http(s) links that match the router's external regex, a
                                // non-empty internal regex, or the classroom address go through
                                // urlRouter.openUrl and are consumed. Any other http link returns
                                // false and loads in the web view.
                                url.startsWith("http") -> {
                                    val external = activity.urlRouter
                                    if (RegexMatcher.matches(url, external.externalUrlRegex) || external.internalUrlRegex.isNotEmpty() && RegexMatcher.matches(url, external.internalUrlRegex) || url == "https://classroom.example" || url == "https://classroom.example") {
                                        activity.urlRouter.openUrl(view, url)
                                        true
                                    } else {
                                        false
                                    }
                                }
                                else -> {
                                    try {
                                        var urlSchemeProtocol = ""
                                        try {
                                            urlSchemeProtocol = url.substring(0, url.indexOf("://"))
                                        } catch (e: Exception) {
                                            println("Failed to get urlScemeProtocol")
                                        }
                                        // Launches externally unless the scheme appears in the
                                        // current page URL, the URL is a data image, or it is the
                                        // blocked placeholder.
                                        if (!url.startsWith("data:image") && (urlSchemeProtocol.isEmpty() || !MainActivity.webView.url!!.contains(urlSchemeProtocol)) && url != "about:blank#blocked") {
                                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                        }
                                    } catch (e: Exception) {
                                        // A failed launch falls back to handleSpecialUrl for blob
                                        // URLs. Otherwise it shows a toast, using a specific
                                        // message for one SDK scheme.
                                        if (url.startsWith("truecallersdk")) {
                                            Toast.makeText(activity, "Truecaller app not installed", Toast.LENGTH_LONG).show()
                                        } else if (url.startsWith("blob")) {
                                            if (url.startsWith("blob")) {
                                                activity.handleSpecialUrl(url)
                                            }
                                        } else {
                                            Toast.makeText(activity, "App failed to load the url", Toast.LENGTH_LONG).show()
                                        }
                                        e.printStackTrace()
                                    }
                                    true
                                }
                            }
                        }
                    }
                    // Login pages open in their own screen
                    val intent = Intent(activity.applicationContext, ExternalUrlsForLogin::class.java)
                    // The login screen gets the URL under the newurl extra and is started from the
                    // application context.
                    intent.putExtra("newurl", url)
                    activity.startActivity(intent)
                }
                true
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
