package app.core

/** Base of the app's holder classes. */
open class SharedHolder
