package D8

/**
 * The callback the push manager hands the token payload to: kind 4 of [app.webview.DispatchLambda]
 * takes a JSON message and passes its "fcm_registration_token" on.
 */
typealias g_2 = app.webview.DispatchLambda
