package auth

import android.webkit.HttpAuthHandler
import android.webkit.WebView

/**
 * The web view and handler of one HTTP auth request, for the credential dialog's buttons.
 */
class HttpAuthCallback(val view: WebView?, val handler: HttpAuthHandler?)
