package app.push

/**
 * The callback the push manager hands the token payload to: kind 4 of [app.webview.DispatchLambda]
 * takes a JSON message and passes its "fcm_registration_token" on.
 */
typealias PushTokenCallback = app.webview.DispatchLambda
