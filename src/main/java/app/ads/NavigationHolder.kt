package app.ads

import com.web2native.MainActivity

/**
 * Target of a new-window web view client: the activity that opened the window.
 */
class NavigationHolder(val mainActivity: MainActivity)
