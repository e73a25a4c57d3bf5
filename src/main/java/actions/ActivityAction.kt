package actions

/**
 * A screen's user action: the same callback as DispatchLambda's kinds 3 (retry) and 22 (onboarding done).
 */
typealias ActivityAction = app.webview.DispatchLambda
